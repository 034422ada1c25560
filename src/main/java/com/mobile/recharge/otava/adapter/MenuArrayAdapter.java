/*
 * Fills a grid of menu cells from parallel arrays of labels and drawable ids. One flag decides how
 * every cell looks: when gate is empty each cell shows its icon, and otherwise the icon is hidden
 * and the label is enlarged.
 */
package com.mobile.recharge.otava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.recharge.otava.R;

@SuppressWarnings("ALL")
public class MenuArrayAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String gate;
	private final String[] values;
	private final Integer[] valuesimages;

	public MenuArrayAdapter(Context context,String[] values,Integer[] mThumbIdsfinal,String gate) {
		super(context, R.layout.gridview_row, values);
		this.context = context;
		this.values = values;
		this.valuesimages=mThumbIdsfinal;
		this.gate=gate;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call and convertView is not reused. Passing parent with
		// false gives the row its XML layout params without attaching it.
		View rowView = inflater.inflate(R.layout.gridview_row, parent, false);
		final TextView textView = (TextView) rowView.findViewById(R.id.textViewgrid);
		ImageView imageview = (ImageView) rowView.findViewById(R.id.imageViewrecharge);
		textView.setText(values[position]);



		// A null gate throws here. With an empty gate the image array is indexed by the same
		// position, so it needs at least as many entries as values.
		if(gate.equalsIgnoreCase("")){

			imageview.setImageResource(valuesimages[position]);

		}else{
			imageview.setVisibility(View.GONE);
			// The single-argument setTextSize measures in scaled pixels (sp).
			textView.setTextSize(18);

		}

		return rowView;
	}
}
