/*
 * Hosts the account report screens in R.id.rootLayout. onCreate builds the bottom navigation
 * listener and then shows the credit report. Each navigation item swaps in another report through
 * BaseActivity.replaceFragment. The daily report and statement items use the DMR fragments, each
 * handed a report URL from AppUtils through the static withUrl so that it reads that report.
 * BalanceActivity calls withUrl in the same way.
 */
package com.mobile.recharge.otava.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.dmrfragments.DMRDailyReportFragment;
import com.mobile.recharge.otava.dmrfragments.DMRStatementFragment;
import com.mobile.recharge.otava.fragments.CreditReportFragment;
import com.mobile.recharge.otava.fragments.DebitReportFragment;
import com.mobile.recharge.otava.utils.AppUtils;

/**
 * Account report: the bottom navigation switches the credit and debit reports, the daily statement and
 * the statement into R.id.rootLayout. The last two are the DMR wallet's screens reading this wallet's reports.
 */
public class AccountReport extends BaseActivity {
    private BottomNavigationView bottomNavigation;
    String TAG = "AccountReport";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountreport);
        initComponent();
        // This first report also goes through replaceFragment, so it is pushed onto the back stack
        // like every later switch.
        replaceFragment(new CreditReportFragment(), R.id.rootLayout, CreditReportFragment.class.getName());
    }

    /** A DMR report screen that reads the report at url (a recharge wallet's report) instead of its own. */
    public static Fragment withUrl(Fragment report, String url) {
        // The URL goes under the key "url" in a new Bundle that becomes the fragment's whole
        // argument set. setArguments must run before the fragment is attached, which holds here
        // because each caller passes a freshly built fragment.
        Bundle args = new Bundle();
        args.putString("url", url);
        report.setArguments(args);
        return report;
    }

    private void initComponent() {
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // The credit report sits on the navigation_search item and the debit report on
                // navigation_report. Each tap builds a new fragment rather than reusing the one
                // already shown.
                switch (item.getItemId()) {
                    case R.id.navigation_search:
                        replaceFragment(new CreditReportFragment(), R.id.rootLayout, CreditReportFragment.class.getName());
                        break;
                    case R.id.navigation_report:
                        replaceFragment(new DebitReportFragment(), R.id.rootLayout, DebitReportFragment.class.getName());
                        break;
                    case R.id.navigation_daily:
                        replaceFragment(withUrl(new DMRDailyReportFragment(), AppUtils.DAILYREPORTURL), R.id.rootLayout, DMRDailyReportFragment.class.getName());
                        break;
                    case R.id.navigation_statement:
                        replaceFragment(withUrl(new DMRStatementFragment(), AppUtils.STATEMENTREPORTURL), R.id.rootLayout, DMRStatementFragment.class.getName());
                        break;
                }
                // Returning true for every item, including an id with no case, tells the
                // navigation view to show that item as selected.
                return true;
            }
        });
    }
}
