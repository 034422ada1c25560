/*
 * Presents DMR account reports in the R.id.rootLayout container and switches between credit,
 * debit, daily and statement report fragments from a bottom navigation bar. onCreate sets the
 * layout, attaches the bar's listener through initComponent, then loads the credit report as the
 * first screen. Each tab selection hands a newly built fragment to the inherited replaceFragment,
 * along with the container id and the fragment's class name.
 */
package com.mobile.recharge.otava.activitydmr;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseActivity;
import com.mobile.recharge.otava.dmrfragments.DMRDailyReportFragment;
import com.mobile.recharge.otava.dmrfragments.DMRDebitReportFragment;
import com.mobile.recharge.otava.dmrfragments.DMRStatementFragment;

public class DMRAccountReport extends BaseActivity {
    private BottomNavigationView bottomNavigation;
    String TAG = "TransactionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountreport);
        // The listener is attached before the first fragment loads, but the initial credit report
        // is shown directly rather than through a tab selection.
        initComponent();
        replaceFragment(new DMRCreditReportFragment(), R.id.rootLayout, DMRCreditReportFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    // The navigation_search item shows the credit report, which is the same screen
                    // that onCreate loads first.
                    case R.id.navigation_search:
                        replaceFragment(new DMRCreditReportFragment(), R.id.rootLayout, DMRCreditReportFragment.class.getName());
                        break;
                    case R.id.navigation_report:
                        replaceFragment(new DMRDebitReportFragment(), R.id.rootLayout, DMRDebitReportFragment.class.getName());
                        break;
                    case R.id.navigation_daily:
                        replaceFragment(new DMRDailyReportFragment(), R.id.rootLayout, DMRDailyReportFragment.class.getName());
                        break;
                    case R.id.navigation_statement:
                        replaceFragment(new DMRStatementFragment(), R.id.rootLayout, DMRStatementFragment.class.getName());
                        break;
                }
                // Returning true lets the bar mark the tapped item as selected, even for an id
                // that no case handles and where nothing was replaced.
                return true;
            }
        });

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }
}
