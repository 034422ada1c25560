/*
 * Feeds a Spinner of plain strings. The closed spinner is drawn with the spinner_state layout, and
 * each drop-down row with spinnertitle. Both put the string at that position into
 * spinnerTargetttl, and each call inflates a new row.
 */
package com.mobile.recharge.otava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.recharge.otava.R;

import java.util.List;

public class StateAdapter extends ArrayAdapter<String> {
    private Context activity;
    private String TAG = "ServiceAdapter";
    private List<String> data;
    LayoutInflater inflater;

    public StateAdapter(Context context,
                        int textViewResourceId, List<String> arraylist) {
        super(context, textViewResourceId, arraylist);
        this.activity = context;

        this.data = arraylist;

        // The inflater is fetched once so that every getView and getCustomView call reuses it.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The closed view uses spinner_state, unlike the spinnertitle layout of the drop-down
        // rows, so the two can look different.
        View v = inflater.inflate(R.layout.spinner_state, parent, false);

        TextView label = (TextView) v.findViewById(R.id.spinnerTargetttl);

        String tempValues = data.get(position);
        label.setText(tempValues);
        return v;
    }

    /**
     * Called through getDropDownView for each row of the open list; convertView is not used.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {


        // Inflating the layout for the custom Spinner
        View row = inflater.inflate(R.layout.spinnertitle, parent, false);
        String tempValues = data.get(position);
        TextView label = (TextView) row.findViewById(R.id.spinnerTargetttl);

        label.setText(tempValues);

        return row;
    }
}
