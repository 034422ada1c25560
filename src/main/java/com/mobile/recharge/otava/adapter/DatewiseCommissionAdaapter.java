/*
 * Supplies a ListView-style widget with one row per commission entry, showing service name,
 * commission and surcharge. getView reuses a recycled row or inflates commision_row1, then fills
 * its three TextViews from the entry at that position. items must be non-null because getCount
 * calls size on it.
 */
package com.mobile.recharge.otava.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.CommissionModel;

import java.util.List;

public class DatewiseCommissionAdaapter extends BaseAdapter{
    /**
     * Static, so every instance shares it, and each constructor call replaces it with one from its
     * own activity.
     */
    private static LayoutInflater inflater = null;
    private Activity activity;
    private List<CommissionModel> items;

    public DatewiseCommissionAdaapter(Activity activity, List<CommissionModel> items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Every row reports a null item and id 0, so click handlers must index items by position
     * themselves.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if(convertView == null) {
            // With a null parent, the layout_* attributes on the root of the XML are not applied.
            vi = inflater.inflate(R.layout.commision_row1, null);
        }
        TextView tv_servicename = (TextView) vi.findViewById(R.id.tv_servicename);
        TextView tv_commision = (TextView) vi.findViewById(R.id.tv_commision);
        TextView tv_surcharge = (TextView) vi.findViewById(R.id.tv_surcharge);

        CommissionModel vmpMessage = items .get(position);
        tv_servicename.setText(vmpMessage.getServiceName());
        tv_commision.setText(vmpMessage.getCommission());
        tv_surcharge.setText(vmpMessage.getSurCharge());

        return vi;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }
}
