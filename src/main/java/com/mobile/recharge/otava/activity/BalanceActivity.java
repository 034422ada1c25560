package com.mobile.recharge.otava.activity;

import android.os.Bundle;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.fragments.TopupReportFragment;

/** Balance report: shows the top-up report (credits received between two dates) in R.id.rootLayout. */
public class BalanceActivity extends BaseActivity {
    String TAG = "BalanceActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_report);
        replaceFragment(new TopupReportFragment(), R.id.rootLayout, TopupReportFragment.class.getName());
    }
}
