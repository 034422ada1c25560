/*
 * Shows DMR balance reports in the R.id.rootLayout container and switches between a top-up report
 * and a downline report from a bottom navigation bar. onCreate sets the layout, attaches the bar's
 * listener, then loads the top-up report as the first screen. The navigation_search item returns
 * to that same report.
 */
package com.mobile.recharge.otava.activitydmr;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseActivity;
import com.mobile.recharge.otava.dmrfragments.DMRDownlineReportFragment;
import com.mobile.recharge.otava.dmrfragments.DMRTopupReportFragment;

public class DMRBalanceActivity extends BaseActivity {
    private BottomNavigationView bottomNavigation;
    String TAG = "TransactionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        initComponent();
        replaceFragment(new DMRTopupReportFragment(), R.id.rootLayout, DMRTopupReportFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Only two item ids are handled, and each creates a new fragment, so revisiting a
                // tab builds a fresh fragment object.
                switch (item.getItemId()) {
                    case R.id.navigation_report:
                        replaceFragment(new DMRDownlineReportFragment(), R.id.rootLayout, DMRDownlineReportFragment.class.getName());
                        break;
                    case R.id.navigation_search:
                        replaceFragment(new DMRTopupReportFragment(), R.id.rootLayout, DMRTopupReportFragment.class.getName());
                        break;
                }
                // Returning true tells the bar to show the tapped item as selected, even when no
                // case matched.
                return true;
            }
        });

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }
}
