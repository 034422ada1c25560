/*
 * Runs the money-transfer home screen. It shows consumed and remaining limits read from the
 * default shared preferences, and a bottom navigation bar swaps fragments in the rootLayout
 * container. The screen opens on the beneficiary list.
 */
package com.mobile.recharge.otava.epmoneytransfer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseActivity;

public class MoneyHomeActivity extends BaseActivity {

    private BottomNavigationView bottomNavigation;
    String TAG = "FragmentDMTBenifiListcby";
    /**
     * These are static, so each onCreate points them at the views of the most recently created
     * instance.
     */
    public static TextView textconsumedlimit,textremaininglimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benlist);

        initComponent();
        // The first screen is the same fragment the navigation_search item shows.
        replaceFragment(new BenificiaryListFragment(), R.id.rootLayout, BenificiaryListFragment.class.getName());
    }

    private void initComponent() {
        textconsumedlimit = (TextView) findViewById(R.id.textconsumedlimit);
        textremaininglimit = (TextView) findViewById(R.id.textremaininglimit);
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                // Each known item replaces the rootLayout content with a new fragment instance.
                // Returning true lets the bar mark the item as selected; unknown ids also return
                // true without changing the fragment.
                switch (menuItem.getItemId()) {

                    case R.id.navigation_report:

                        replaceFragment(new AddBenificiaryFragment(), R.id.rootLayout, AddBenificiaryFragment.class.getName());


                        return true;
                    case R.id.navigation_search:

                        replaceFragment(new BenificiaryListFragment(), R.id.rootLayout, BenificiaryListFragment.class.getName());

                        return true;
                    case R.id.navigation_refund:

                        replaceFragment(new TransactionListFragment(), R.id.rootLayout, TransactionListFragment.class.getName());

                        return true;
                }

                return true;
            }
        });


        SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(MoneyHomeActivity.this);
        final String mobtxt = sharedPrefsdd.getString("valimob", "");

        // Limits are stored and shown as plain strings. If nothing was saved yet, both labels show
        // "0".
        final String consumedlimt = sharedPrefsdd.getString("consumedlmtpref", "0");
        final String remaininglimt = sharedPrefsdd.getString("remaininglmtpref", "0");

        textconsumedlimit.setText(consumedlimt);
        textremaininglimit.setText(remaininglimt);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
