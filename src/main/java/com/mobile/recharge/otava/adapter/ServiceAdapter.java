/*
 * Feeds a Spinner of ServiceModel entries. Each entry shows its display name beside an image that
 * Glide loads from AppUtils.IMG_PATH followed by the entry's circle image name. The closed spinner
 * view (getView) and each drop-down row (getDropDownView, through getCustomView) build the same
 * spinnertitle_new layout in the same way.
 */
package com.mobile.recharge.otava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.ServiceModel;
import com.mobile.recharge.otava.utils.AppUtils;

import java.util.List;

public class ServiceAdapter extends ArrayAdapter<ServiceModel> {
    private Context activity;
    private String TAG = "ServiceAdapter";
    /**
     * The same list handed to ArrayAdapter; rows are read from it by position.
     */
    private List<ServiceModel> data;
    LayoutInflater inflater;

    public ServiceAdapter(Context context,
                        int textViewResourceId,  List<ServiceModel> arraylist) {
        super(context, textViewResourceId, arraylist);
        this.activity = context;

        this.data = arraylist;

        // The inflater is fetched once and reused for every row built.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is not used; every call inflates a fresh row.
        View v = inflater.inflate(R.layout.spinnertitle_new, parent, false);
        ImageView iv_service = (ImageView) v.findViewById(R.id.iv_service);
        TextView label = (TextView) v.findViewById(R.id.spinnerTargetttl);

        String tempValues = data.get(position).getDisplayServiceName();
        label.setText(tempValues);

        // Glide loads the image asynchronously, tied to the lifecycle of activity. The address is
        // IMG_PATH followed directly by getCircleImg, with nothing inserted between them.
        Glide.with(activity).load(AppUtils.IMG_PATH+data.get(position).getCircleImg()).into(iv_service);

        return v;
    }

    /**
     * Builds a drop-down row exactly as getView builds the closed view.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {


        // Inflating the layout for the custom Spinner
        View row = inflater.inflate(R.layout.spinnertitle_new, parent, false);
        String tempValues = data.get(position).getDisplayServiceName();
        TextView label = (TextView) row.findViewById(R.id.spinnerTargetttl);
        ImageView iv_service = (ImageView) row.findViewById(R.id.iv_service);
        label.setText(tempValues);
        Glide.with(activity).load(AppUtils.IMG_PATH+data.get(position).getCircleImg()).into(iv_service);
        return row;
    }
}
