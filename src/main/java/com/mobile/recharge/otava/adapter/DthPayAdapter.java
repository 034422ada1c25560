package com.mobile.recharge.otava.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.mobile.recharge.otava.model.DthPayBean;

import java.util.List;

/**
 * Spinner adapter for DTH providers; each row shows the provider name (DthPayBean.toString()).
 */
public class DthPayAdapter extends ArrayAdapter<DthPayBean> {

    /**
     * ArrayAdapter needs this layout's root to be a TextView, since no text field id is given.
     */
    public DthPayAdapter(Context context, int textViewResourceId, List<DthPayBean> objects) {
        super(context, textViewResourceId, objects);
    }
}
