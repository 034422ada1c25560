/*
 * Hosts the balance report screens in R.id.rootLayout. onCreate attaches the bottom navigation
 * listener and then shows the top-up report. The report item wraps the DMR downline fragment with
 * AccountReport.withUrl so it reads AppUtils.DOWNLINEREPORTURL. Every switch goes through
 * BaseActivity.replaceFragment, so each one is stacked for back navigation.
 */
package com.mobile.recharge.otava.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.dmrfragments.DMRDownlineReportFragment;
import com.mobile.recharge.otava.fragments.TopupReportFragment;
import com.mobile.recharge.otava.utils.AppUtils;

/**
 * Balance report: the bottom navigation switches the top-up report (credits received between two dates)
 * and the downline payment report (the DMR wallet's screen reading this wallet's report) into R.id.rootLayout.
 */
public class BalanceActivity extends BaseActivity {
    private BottomNavigationView bottomNavigation;
    String TAG = "BalanceActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        initComponent();
        // The listener is already in place from initComponent, and this first report is pushed
        // onto the back stack like the later switches.
        replaceFragment(new TopupReportFragment(), R.id.rootLayout, TopupReportFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_search:
                        replaceFragment(new TopupReportFragment(), R.id.rootLayout, TopupReportFragment.class.getName());
                        break;
                    case R.id.navigation_report:
                        replaceFragment(AccountReport.withUrl(new DMRDownlineReportFragment(), AppUtils.DOWNLINEREPORTURL), R.id.rootLayout, DMRDownlineReportFragment.class.getName());
                        break;
                }
                // True is returned for any item id, so even an item with no case is shown as
                // selected.
                return true;
            }
        });
    }
}
