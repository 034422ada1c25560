package com.mobile.recharge.otava.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.fragments.CreditReportFragment;
import com.mobile.recharge.otava.fragments.DebitReportFragment;

/** Account report: the bottom navigation switches the credit and debit reports into R.id.rootLayout. */
public class AccountReport extends BaseActivity {
    private BottomNavigationView bottomNavigation;
    String TAG = "AccountReport";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_report);
        initComponent();
        replaceFragment(new CreditReportFragment(), R.id.rootLayout, CreditReportFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_search:
                        replaceFragment(new CreditReportFragment(), R.id.rootLayout, CreditReportFragment.class.getName());
                        break;
                    case R.id.navigation_report:
                        replaceFragment(new DebitReportFragment(), R.id.rootLayout, DebitReportFragment.class.getName());
                        break;
                }
                return true;
            }
        });
    }
}
