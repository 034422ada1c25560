/*
 * Chooses which outstanding fragment to show by user type: onCreate reads a user-type string from
 * the default shared preferences and places either the admin or the other fragment into
 * rootLayout.
 */
package com.mobile.recharge.otava.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.fragments.OutstandingAdminFragment;
import com.mobile.recharge.otava.fragments.OutstandingOtherFragment;

public class OutstandingActivity extends BaseActivity {
    String TAG = "OutstandingActivity";

    private BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstnading);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final String usertype = prefs.getString("", "");
        // Admin, Distributor and MasterDistributor, matched ignoring case, get
        // OutstandingAdminFragment; any other stored value, or none, gets
        // OutstandingOtherFragment.
        if (usertype.equalsIgnoreCase("admin") || usertype.equalsIgnoreCase("Distributor") || usertype.equalsIgnoreCase("MasterDistributor"))
        replaceFragment(new OutstandingAdminFragment(), R.id.rootLayout, OutstandingAdminFragment.class.getName());
        else {
            replaceFragment(new OutstandingOtherFragment(), R.id.rootLayout, OutstandingOtherFragment.class.getName());

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
