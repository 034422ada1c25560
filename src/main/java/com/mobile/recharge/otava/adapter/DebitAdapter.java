/*
 * Lists plain strings for an AdapterView, one TextView row each, using the view holder pattern. A
 * new row is inflated from crdrrow and its holder is stored as the view's tag. A recycled row
 * returns its holder from the tag, so the TextView lookup runs once per row view.
 */
package com.mobile.recharge.otava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.recharge.otava.R;

import java.util.List;

public class DebitAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * A scratch reference that each getView call overwrites; it holds no per-position state.
     */
    private ViewHolder holder;
    private List<String> detaillist2;

    public DebitAdapter(Context homeScreenActivity, List<String> detaillist1) {
        this.context = homeScreenActivity;
        this.detaillist2 = detaillist1;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return detaillist2.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed, not the string stored at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.crdrrow, parent, false);
            holder = new ViewHolder();
            holder.row00 = convertView.findViewById(R.id.spinnerTarget56);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The "" prefix turns the entry into text, so a null entry shows as "null".
        holder.row00.setText("" + detaillist2.get(position));

        return convertView;
    }

    public class ViewHolder {
        public TextView row00;
    }
}
