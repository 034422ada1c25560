/*
 * Lists plan entries for a ListView-style widget, one row each with the name, price and offer text
 * of a PlanListBean. getView reuses a recycled row or inflates plan_list_raw, then fills its three
 * TextViews from the bean at that position.
 */
package com.mobile.recharge.otava.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.PlanListBean;

import java.util.List;

public class DthBookPlanListAdapter extends BaseAdapter{
    /**
     * Static and shared by every instance; each constructor replaces it with its own activity's
     * inflater.
     */
    private static LayoutInflater inflater = null;
    private Activity activity;
    private List<PlanListBean> items;
    private String TAG="DthBookPlanListAdapter";

    public DthBookPlanListAdapter(Activity activity, List<PlanListBean> items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Each row reports a null item and id 0, so callers must index items by position.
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
            vi = inflater.inflate(R.layout.plan_list_raw, null);
        }
        TextView schemeName = (TextView) vi.findViewById(R.id.schemeName);
        TextView schemePrice = (TextView) vi.findViewById(R.id.schemePrice);
        TextView schemeDesc = (TextView) vi.findViewById(R.id.schemeDesc);

        PlanListBean vmpMessage = items .get(position);
        // Logs the bound plan name at error level on every getView call.
        Log.e(TAG,"Name: "+vmpMessage.getSname());
        // The "" prefix turns each value into a string, so a null shows as "null".
        schemeName.setText(""+vmpMessage.getSname());
        schemePrice.setText(""+vmpMessage.getSamount());
        schemeDesc.setText(""+vmpMessage.getSoffer());

        return vi;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }
}
