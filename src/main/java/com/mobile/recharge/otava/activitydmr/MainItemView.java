package com.mobile.recharge.otava.activitydmr;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mobile.recharge.otava.R;

/** The content of one transfer step in the split-transfer stepper: the step's continue label. */
public class MainItemView extends LinearLayout {

    public MainItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the views of main_item become children of this layout itself.
        LayoutInflater.from(context).inflate(R.layout.main_item, this, true);
    }
}
