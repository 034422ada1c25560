/*
 * Hosts the money transfer beneficiary screens behind a bottom navigation bar and shows the
 * consumed and remaining transfer limits above them. It opens on DMRBenificiaryListFragment, and
 * the three bar items swap in the transaction list, the add-beneficiary form and the beneficiary
 * list, each newly created. The limit texts are read from the default SharedPreferences once, in
 * initComponent, after setContentView has inflated the views.
 */
package com.mobile.recharge.otava.activitydmr;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseActivity;
import com.mobile.recharge.otava.dmrfragments.DMRAddBenificiaryFragment;
import com.mobile.recharge.otava.dmrfragments.DMRBenificiaryListFragment;
import com.mobile.recharge.otava.dmrfragments.DMRTransactionListFragment;

@SuppressWarnings("ALL")
public class FragmentDMTBenifiListcby extends BaseActivity {
    private BottomNavigationView bottomNavigation;
    String TAG = "FragmentDMTBenifiListcby";
    /**
     * These are public and static, so any class can set the texts without a reference to the
     * activity; each onCreate points them at the newest instance's views.
     */
    public static TextView textconsumedlimit,textremaininglimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moneyhome);
        // Must follow setContentView, since initComponent looks up the views it fills.
        initComponent();
        replaceFragment(new DMRBenificiaryListFragment(), R.id.rootLayout, DMRBenificiaryListFragment.class.getName());
    }

    private void initComponent() {
        textconsumedlimit = findViewById(R.id.textconsumedlimit);
        textremaininglimit = findViewById(R.id.textremaininglimit);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The item names do not match their screens: refund opens the transaction list,
                // and report opens the add-beneficiary form.
                switch (item.getItemId()) {
                    case R.id.navigation_refund:
                        replaceFragment(new DMRTransactionListFragment(), R.id.rootLayout, DMRTransactionListFragment.class.getName());
                        break;
                    case R.id.navigation_report:
                        replaceFragment(new DMRAddBenificiaryFragment(), R.id.rootLayout, DMRAddBenificiaryFragment.class.getName());
                        break;
                    case R.id.navigation_search:
                        replaceFragment(new DMRBenificiaryListFragment(), R.id.rootLayout, DMRBenificiaryListFragment.class.getName());
                        break;
                }
                return true;
            }
        });

        SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(FragmentDMTBenifiListcby.this);
        sharedPrefsdd.getString("valimob", "");
        // Missing keys fall back to "0", so both texts read 0 until a limit is stored. The stored
        // strings are shown as they are, with no formatting.
        String conslmt = sharedPrefsdd.getString("consumedlmtpref", "0");
        String remlmt = sharedPrefsdd.getString("remaininglmtpref", "0");

        textconsumedlimit.setText(conslmt);
        textremaininglimit.setText(remlmt);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
