/*
 * Lets ArrayAdapter inflate and recycle the rows, then overwrites each row's text with the
 * scheme's getSname() instead of the object's toString(), in both the closed spinner and the
 * drop-down list.
 */
package com.mobile.recharge.otava.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.recharge.otava.model.SchemeBean;

import java.util.List;

/**
 * Spinner adapter for the schemes of a DTH provider; each row shows the scheme name.
 */
public class SchemeAdapter extends ArrayAdapter<SchemeBean> {

    public SchemeAdapter(Context context, int textViewResourceId, List<SchemeBean> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView v = (TextView) super.getView(position, convertView, parent);
        // Overwriting the text after super keeps ArrayAdapter's view reuse; the row layout must be
        // a TextView, or the cast fails.
        v.setText(getItem(position).getSname());
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView v = (TextView) super.getDropDownView(position, convertView, parent);
        v.setText(getItem(position).getSname());
        return v;
    }
}
