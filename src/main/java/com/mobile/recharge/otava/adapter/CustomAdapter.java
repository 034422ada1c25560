/*
 * Wraps the default text row from ArrayAdapter, in both the closed spinner and its drop-down, and
 * puts the image with the same index to the left of the name. names and images are parallel
 * arrays: position indexes both, so images needs at least as many entries as names.
 */
package com.mobile.recharge.otava.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Spinner adapter showing each name with its image (operator or circle) to the left of the text.
 */
public class CustomAdapter extends ArrayAdapter<String> {
    private Integer[] images;

    public CustomAdapter(Context context, int textViewResourceId, String[] names, Integer[] images) {
        super(context, textViewResourceId, names);
        this.images = images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView((TextView) super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView((TextView) super.getDropDownView(position, convertView, parent), position);
    }

    // An image id of 0 shows the name alone.
    private View getCustomView(TextView label, int position) {
        Drawable image = null;
        if (images[position] != 0) {
            // This is 32 dp in pixels: at density 2.0 the image is drawn 64 × 64 px.
            int size = (int) (32 * getContext().getResources().getDisplayMetrics().density);
            image = getContext().getResources().getDrawable(images[position]);
            // setCompoundDrawables uses only the bounds set here, so they must be set before that
            // call.
            image.setBounds(0, 0, size, size);
        }
        // A null image clears any drawable left on a recycled row.
        label.setCompoundDrawables(image, null, null, null);
        label.setCompoundDrawablePadding(16);
        return label;
    }
}
