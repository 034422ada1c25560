/*
 * Hosts three DMR transaction views behind a bottom navigation bar and swaps fragments into
 * rootLayout with the replaceFragment helper from BaseActivity. It opens on
 * DMRLastTransactionFragment, and each selection puts a newly created fragment in place, so no
 * screen keeps its state across tab changes.
 */
package com.mobile.recharge.otava.activitydmr;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseActivity;
import com.mobile.recharge.otava.dmrfragments.DMRDebitReportFragment;
import com.mobile.recharge.otava.dmrfragments.DMRLastTransactionFragment;

@SuppressWarnings("ALL")
public class DMRTransactionActivity extends BaseActivity {
    private BottomNavigationView bottomNavigation;
    String TAG = "TransactionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        initComponent();
        // This is the same fragment that the navigation_search item loads.
        replaceFragment(new DMRLastTransactionFragment(), R.id.rootLayout, DMRLastTransactionFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The menu ids do not match the screens they load: refund loads the debit report,
                // report loads the credit report, and search loads the last transactions.
                switch (item.getItemId()) {
                    case R.id.navigation_refund:
                        replaceFragment(new DMRDebitReportFragment(), R.id.rootLayout, DMRDebitReportFragment.class.getName());
                        break;
                    case R.id.navigation_report:
                        replaceFragment(new DMRCreditReportFragment(), R.id.rootLayout, DMRCreditReportFragment.class.getName());
                        break;
                   case R.id.navigation_search:
                        replaceFragment(new DMRLastTransactionFragment(), R.id.rootLayout, DMRLastTransactionFragment.class.getName());
                        break;

                }
                // Returning true for every item, including ids not listed above, lets the bar show
                // the tapped item as selected.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
