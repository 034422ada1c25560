package com.mobile.recharge.otava.activity;

import android.os.Bundle;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.fragments.CommissionFragment;

/** Commission report: shows the commission and surcharge slabs in R.id.rootLayout. */
public class CommissionActivity extends BaseActivity {
    String TAG = "CommissionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission);
        replaceFragment(new CommissionFragment(), R.id.rootLayout, CommissionFragment.class.getName());
    }
}
