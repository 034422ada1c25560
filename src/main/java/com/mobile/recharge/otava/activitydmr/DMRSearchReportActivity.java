/*
 * Hosts the DMR recharge report under a bottom navigation bar, showing DMRRechargeReportFragment
 * in rootLayout when the activity is created.
 */
package com.mobile.recharge.otava.activitydmr;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseActivity;

@SuppressWarnings("ALL")
public class DMRSearchReportActivity extends BaseActivity {
    private BottomNavigationView bottomNavigation;
    String TAG = "DisputeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchreportdmr);
        initComponent();
        // The fragment is created without arguments, so it falls back to the default DMR report
        // URL.
        replaceFragment(new DMRRechargeReportFragment(), R.id.rootLayout, DMRRechargeReportFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    // Selecting this item changes nothing on screen; the return of true below
                    // still marks it as selected in the bar.
                    case R.id.navigation_refund:
                        break;
                    case R.id.navigation_report:
                        // A fresh fragment is created each time, so reselecting the report resets
                        // both dates to the current day and drops the listed rows.
                        replaceFragment(new DMRRechargeReportFragment(), R.id.rootLayout, DMRRechargeReportFragment.class.getName());
                        break;

                }
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
