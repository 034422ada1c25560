/*
 * Hosts the recharge screen: a toolbar with a back arrow and three tabs that each put a recharge
 * form into R.id.rootLayout. onCreate builds the toolbar and tabs first and then shows the mobile
 * form, unless the activity is being recreated. Selecting a tab calls showTab, which maps the tab
 * position to a new fragment built with that tab's title and replaces the current form.
 */
package com.mobile.recharge.otava.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.fragments.DthFragment;
import com.mobile.recharge.otava.fragments.MobileFragment;
import com.mobile.recharge.otava.fragments.PPrechargeFragment;

/** Recharge screen: tabs switch the mobile, postpaid and DTH recharge forms into R.id.rootLayout. */
public class RechargeActivity extends BaseActivity {
    String TAG = "RechargeActivity";
    Toolbar toolbar;
    private TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        initComponent();
        // The tab listener is attached only after the tabs are added, so the first form is shown
        // here directly. After recreation the fragment manager restores the form that was showing.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Recharge");
        // The arrow runs the normal back handling; showTab keeps no back stack, so back closes the
        // screen.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText("Mobile"));
        tabs.addTab(tabs.newTab().setText("Postpaid"));
        tabs.addTab(tabs.newTab().setText("DTH"));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change of selection reaches showTab; reselecting the current tab does
                // nothing.
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /** Tabs replace each other without a back stack, so back leaves the screen. */
    private void showTab(int position) {
        Fragment fragment;
        // Position 1 gives the postpaid form and 2 the DTH form; 0, or any other value, falls back
        // to the mobile form.
        if (position == 1) {
            fragment = PPrechargeFragment.newInstance("Postpaid");
        } else if (position == 2) {
            fragment = DthFragment.newInstance("DTH");
        } else {
            fragment = MobileFragment.newInstance("Mobile");
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rootLayout, fragment, fragment.getClass().getName())
                .commit();
    }
}
