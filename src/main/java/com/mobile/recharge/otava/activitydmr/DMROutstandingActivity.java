/*
 * Picks which outstanding-balance fragment fills the root layout, based on a user type string read
 * from default shared preferences. The types admin, Distributor and MasterDistributor, compared
 * case-insensitively, get the admin fragment, and any other value gets the other fragment.
 */
package com.mobile.recharge.otava.activitydmr;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseActivity;
import com.mobile.recharge.otava.dmrfragments.DMROutstandingAdminFragment;
import com.mobile.recharge.otava.dmrfragments.DMROutstandingOtherFragment;

public class DMROutstandingActivity extends BaseActivity {
    String TAG = "OutstandingActivity";
    private BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstnading);
        String usertype = PreferenceManager.getDefaultSharedPreferences(this).
                getString("", "");
        // The comparisons ignore case, so "ADMIN" or "distributor" also select the admin fragment.
        if (usertype.equalsIgnoreCase("admin") | usertype.equalsIgnoreCase("Distributor") | usertype.equalsIgnoreCase("MasterDistributor")) {
            // BaseActivity's replaceFragment puts the fragment into R.id.rootLayout, passing the
            // class name along with it.
            replaceFragment(new DMROutstandingAdminFragment(), R.id.rootLayout, DMROutstandingAdminFragment.class.getName());
        } else {

            replaceFragment(new DMROutstandingOtherFragment(), R.id.rootLayout, DMROutstandingOtherFragment.class.getName());

        }


    }

    /**
     * Only delegates to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
