/*
 * Supplies bank names to a spinner from a list of BankBean objects. The closed view reuses
 * ArrayAdapter's own row, built from the resource id passed in. Each drop-down row is inflated
 * fresh from the spinnertitle layout. Both kinds of row show getBankName() rather than the bean's
 * toString().
 */
package com.mobile.recharge.otava.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.BankBean;

import java.util.List;

public class BankAdapter extends ArrayAdapter<BankBean> {

    private Context activity;
    private List<BankBean> data;
    LayoutInflater inflater;

    public BankAdapter(Context context, int textViewResourceId,
                                   List<BankBean> objects) {
        super(context, textViewResourceId, objects);

        activity = context;
        data = objects;

        // The inflater is fetched once here and reused for every drop-down row built in
        // getCustomView.
        inflater = ( LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The cast requires the resource id given to the constructor to name a layout whose root
        // is a TextView. The text the superclass set is replaced with the bank name, and the
        // colour is forced to black on every call.
        TextView v=(TextView) super.getView(position, convertView, parent);
        v.setTextColor(Color.parseColor("#000000"));
        String tempValues = data.get(position).getBankName();
        v.setText(tempValues);
        return v;
    }

    // This funtion called for each row ( Called data.size() times )
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so no drop-down row is
        // recycled.
        View row = inflater.inflate(R.layout.spinnertitle, parent, false);
        String tempValues = data.get(position).getBankName();
        TextView label = (TextView)row.findViewById(R.id.spinnerTargetttl);
        label.setText(tempValues);
        return row;
    }
}
