/*
 * Hosts the money-transfer screens in a single container: onCreate inflates the layout, wires the
 * bottom navigation and then shows the beneficiary list fragment in rootLayout. Each navigation
 * tab swaps a new fragment into that same container. The consumed and remaining limit labels are
 * filled once from default shared preferences and are held in static fields, so they point at the
 * views of the most recently created instance.
 */
package com.mobile.recharge.otava.ekomoneytransfer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseActivity;

public class EKO_MoneyHomeActivity extends BaseActivity {
    String TAG = "FragmentDMTBenifiListcby";

    private BottomNavigationView bottomNavigation;
    /**
     * Static references to this activity's limit labels, assigned in initComponent; until then
     * they are null.
     */
    public static TextView textconsumedlimit,textremaininglimit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benlist_eko);
        initComponent();
        // Runs after initComponent, so the limit labels already hold their stored values when the
        // first fragment appears.
        replaceFragment(new EKO_BenificiaryListFragment(), R.id.rootLayout, EKO_BenificiaryListFragment.class.getName());


    }


    private void initComponent() {

        textconsumedlimit=(TextView) findViewById( R.id.textconsumedlimit );
        textremaininglimit=(TextView) findViewById( R.id.textremaininglimit );

        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        // Every branch returns true, including ids that match no case, so any tapped item is shown
        // as selected.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_search:
                        replaceFragment(new EKO_BenificiaryListFragment(), R.id.rootLayout, EKO_BenificiaryListFragment.class.getName());
                        return true;
                    case R.id.navigation_report:
                        replaceFragment(new EKO_AddBenificiaryFragment(), R.id.rootLayout, EKO_AddBenificiaryFragment.class.getName());
                        return true;
                    case R.id.navigation_refund:
                        replaceFragment(new EKO_TransactionListFragment(), R.id.rootLayout, EKO_TransactionListFragment.class.getName());
                        return true;
                }
                return true;
            }
        });

        SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(EKO_MoneyHomeActivity.this);
        sharedPrefsdd.getString("valimob", "");
        // Both limits fall back to the text "0" when the preference has never been written.
        String  conslmt=sharedPrefsdd.getString("consumedlmtpref", "0");
        String remlmt=sharedPrefsdd.getString("remaininglmtpref", "0");
        textconsumedlimit.setText(conslmt);
        textremaininglimit.setText(remlmt);



    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


}
