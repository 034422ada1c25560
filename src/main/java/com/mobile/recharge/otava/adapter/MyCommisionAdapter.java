/*
 * Lists commission rates in an adapter-backed view. getView inflates a row when none is recycled,
 * finds four text views and copies the service name, commission, surcharge and recharge type from
 * the CommissionModel at that position. The LayoutInflater sits in a static field that each
 * constructor overwrites. getItem and getItemId return null and 0 for every position.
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

@SuppressWarnings("ALL")
public class MyCommisionAdapter extends BaseAdapter {

    private Activity activity;
    private List<CommissionModel> items;
    private static LayoutInflater inflater=null;

    public MyCommisionAdapter(Activity activity, List<CommissionModel> items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // A null list makes this throw, since there is no null check.
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        // Recycled rows skip only the inflation. The lookups and all four setText calls run every
        // time, so no text from a previous position survives reuse.
        if (convertView == null)
            vi = inflater.inflate(R.layout.commision_row, null);

            TextView tv_servicename = (TextView) vi.findViewById(R.id.tv_servicename);
            TextView tv_commision = (TextView)vi.findViewById(R.id.tv_commision);
            TextView tv_surcharge = (TextView)vi.findViewById(R.id.tv_surcharge);
            TextView tv_rechargetype = (TextView)vi.findViewById(R.id.tv_rechargetype);

            CommissionModel vmpMessage = items.get(position);
            // Values go straight to setText with no conversion; a null String shows as an empty
            // field.
            tv_servicename.setText(vmpMessage.getServiceName());
            tv_commision.setText(vmpMessage.getCommission());
            tv_surcharge.setText(vmpMessage.getSurCharge());
            tv_rechargetype.setText(vmpMessage.getRechargeType());



        return vi;
    }

}
