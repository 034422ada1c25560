/*
 * Hosts the complaint screens under a bottom navigation bar, swapping DMRComplainFragment and
 * DMRComplainstatusFragment into rootLayout through BaseActivity's replaceFragment.
 */
package com.mobile.recharge.otava.activitydmr;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseActivity;
import com.mobile.recharge.otava.dmrfragments.DMRComplainFragment;
import com.mobile.recharge.otava.dmrfragments.DMRComplainstatusFragment;

public class DMRComplainActivity extends BaseActivity {

    String TAG = "TransactionActivity";
    private BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        // Only wires the navigation listener, so it can run before the first fragment is placed.
        initComponent();
        // The first screen is DMRComplainFragment, the same fragment the search tab loads.
        replaceFragment(new DMRComplainFragment(), R.id.rootLayout, DMRComplainFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {

                    case R.id.navigation_report:
                        replaceFragment(new DMRComplainstatusFragment(), R.id.rootLayout, DMRComplainstatusFragment.class.getName());
                        return true;
                    case R.id.navigation_search:
                        replaceFragment(new DMRComplainFragment(), R.id.rootLayout, DMRComplainFragment.class.getName());
                        return true;
                }
                // Unmatched menu ids are still reported as handled, so any selected tab is shown
                // as selected even when no fragment changes.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Keeps the default back behaviour unchanged.
        super.onBackPressed();
    }

}
