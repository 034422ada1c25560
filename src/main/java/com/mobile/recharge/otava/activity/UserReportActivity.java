/*
 * Hosts three user screens in R.id.rootLayout behind a bottom navigation bar. AddUserFragment is
 * loaded at start, and each tap builds a fresh fragment that BaseActivity's replaceFragment swaps
 * in, tagged with its class name.
 */
package com.mobile.recharge.otava.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.fragments.AddUserFragment;
import com.mobile.recharge.otava.fragments.ChildListFragment;
import com.mobile.recharge.otava.fragments.FullChildListFragment;

public class UserReportActivity extends BaseActivity {
    private BottomNavigationView bottomNavigationView;

    String TAG = "DisputeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userreport);
        initComponent();

        // A new AddUserFragment instance is created here and again on each later tap of
        // navigation_search.
        replaceFragment(new AddUserFragment(), R.id.rootLayout, AddUserFragment.class.getName());

    }

    private void initComponent() {
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        // navigation_report shows ChildListFragment, navigation_search shows AddUserFragment and
        // navigation_refund shows FullChildListFragment; these are the same menu id names that
        // TransactionActivity's bar uses. Returning true in every case, unknown ids included,
        // keeps the tapped item highlighted.
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.navigation_report:
                                replaceFragment(new ChildListFragment(), R.id.rootLayout, ChildListFragment.class.getName());
                                return true;

                            case R.id.navigation_search:
                                replaceFragment(new AddUserFragment(), R.id.rootLayout, AddUserFragment.class.getName());
                                return true;

                            case R.id.navigation_refund:
                                replaceFragment(new FullChildListFragment(), R.id.rootLayout, FullChildListFragment.class.getName());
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
