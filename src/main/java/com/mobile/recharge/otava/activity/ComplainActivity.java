package com.mobile.recharge.otava.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.fragments.ComplainFragment;
import com.mobile.recharge.otava.fragments.ComplainListFragment;
import com.mobile.recharge.otava.fragments.ComplainstatusFragment;

/** Complaints: the bottom navigation switches raising a complaint, its status and my complaints list into R.id.rootLayout. */
public class ComplainActivity extends BaseActivity {
    private BottomNavigationView bottomNavigation;
    String TAG = "ComplainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_report);
        initComponent();
        replaceFragment(new ComplainFragment(), R.id.rootLayout, ComplainFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_search:
                        replaceFragment(new ComplainFragment(), R.id.rootLayout, ComplainFragment.class.getName());
                        break;
                    case R.id.navigation_report:
                        replaceFragment(new ComplainstatusFragment(), R.id.rootLayout, ComplainstatusFragment.class.getName());
                        break;
                    case R.id.navigation_refund:
                        replaceFragment(new ComplainListFragment(), R.id.rootLayout, ComplainListFragment.class.getName());
                        break;
                }
                return true;
            }
        });
    }
}
