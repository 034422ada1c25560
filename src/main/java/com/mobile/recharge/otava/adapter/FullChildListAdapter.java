/*
 * Shows one row per ChildFullListModel, copying twelve of its fields, from user name through state
 * and city, into matching TextViews. getView reuses a recycled row or inflates fullchild_row,
 * looks up all twelve views and fills them from the model at that position. The row count comes
 * straight from items.size().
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
import com.mobile.recharge.otava.model.ChildFullListModel;

import java.util.List;

public class FullChildListAdapter extends BaseAdapter {
    /**
     * Static, so every instance shares it; each constructor overwrites it with an inflater from
     * its own activity.
     */
    private static LayoutInflater inflater = null;
    private Activity activity;
    private List<ChildFullListModel> items;
    private String TAG="FullChildListAdapter";
    public FullChildListAdapter(Activity activity, List<ChildFullListModel> items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Each row reports a null item and id 0, so callers must use the position to reach the model.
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
            vi = inflater.inflate(R.layout.fullchild_row, null);
        }
        // No holder is kept, so these twelve lookups run on every bind, recycled rows included.
        TextView tv_username = (TextView) vi.findViewById(R.id.tv_username);
        TextView tv_firstname = (TextView) vi.findViewById(R.id.tv_firstname);
        TextView tv_last = (TextView) vi.findViewById(R.id.tv_last);
        TextView tv_email = (TextView) vi.findViewById(R.id.tv_email);
        TextView tv_mobile = (TextView) vi.findViewById(R.id.tv_mobile);
        TextView tv_companyname = (TextView) vi.findViewById(R.id.tv_companyname);
        TextView tv_address = (TextView) vi.findViewById(R.id.tv_address);
        TextView tv_addharNo = (TextView) vi.findViewById(R.id.tv_addharNo);
        TextView tv_panno = (TextView) vi.findViewById(R.id.tv_panno);
        TextView tv_gstno = (TextView) vi.findViewById(R.id.tv_gstno);
        TextView tv_state = (TextView) vi.findViewById(R.id.tv_state);
        TextView tv_city = (TextView) vi.findViewById(R.id.tv_city);

        ChildFullListModel vmpMessage = items .get(position);
        // Logs at error level each time a row is bound, so scrolling logs the same user names
        // again.
        Log.e(TAG,"getUserName--->"+vmpMessage.getUserName());
        tv_username.setText(vmpMessage.getUserName());
        tv_firstname.setText(vmpMessage.getFirstName());
        tv_last.setText(vmpMessage.getLastName());
        tv_email.setText(vmpMessage.getEmail());
        tv_mobile.setText(vmpMessage.getMobileNo());
        tv_companyname.setText(vmpMessage.getCompanyName());
        tv_address.setText(vmpMessage.getAddress());
        tv_addharNo.setText(vmpMessage.getAddharNo());
        tv_panno.setText(vmpMessage.getPanNo());
        tv_gstno.setText(vmpMessage.getGSTNo());
        tv_state.setText(vmpMessage.getStateName());
        tv_city.setText(vmpMessage.getCityName());

        return vi;
    }

    @Override
    public int getCount()
    {
        // items must be non-null, because size is called on it directly.
        return items.size();
    }
}
