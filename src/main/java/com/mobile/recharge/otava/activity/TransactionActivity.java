/*
 * Hosts three transaction report screens in R.id.rootLayout and switches between them from a
 * bottom navigation bar. onCreate loads LastTransactionFragment first; each later tap creates a
 * new fragment instance and passes it, tagged with its class name, to BaseActivity's
 * replaceFragment.
 */
package com.mobile.recharge.otava.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.fragments.CreditReportFragment;
import com.mobile.recharge.otava.fragments.DebitReportFragment;
import com.mobile.recharge.otava.fragments.LastTransactionFragment;

public class TransactionActivity extends BaseActivity {
    private BottomNavigationView bottomNavigationView;

    String TAG = "TransactionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        initComponent();
        replaceFragment(new LastTransactionFragment(), R.id.rootLayout, LastTransactionFragment.class.getName());

    }

    private void initComponent() {
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        // navigation_report shows CreditReportFragment, navigation_search shows
        // LastTransactionFragment and navigation_refund shows DebitReportFragment. Returning true
        // for every item, unmatched ids included, tells BottomNavigationView to mark the tapped
        // item as selected even when no fragment changes.
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.navigation_report:
                                replaceFragment(new CreditReportFragment(), R.id.rootLayout, CreditReportFragment.class.getName());
                                return true;

                            case R.id.navigation_search:
                                replaceFragment(new LastTransactionFragment(), R.id.rootLayout, LastTransactionFragment.class.getName());
                                return true;
                            case R.id.navigation_refund:
                                replaceFragment(new DebitReportFragment(), R.id.rootLayout, DebitReportFragment.class.getName());
                                return true;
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
