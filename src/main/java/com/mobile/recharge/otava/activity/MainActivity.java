/*
 * Serves as the logged-out entry screen: it sets its toolbar as the action bar and places
 * LoginFragment in R.id.rootLayout.
 */
package com.mobile.recharge.otava.activity;

import android.os.Bundle;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.fragments.LoginFragment;

/** The logged-out entry: it hosts the login form. */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Only on a fresh start; after recreation the fragment manager restores the login form
        // itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rootLayout, new LoginFragment(), LoginFragment.class.getName())
                    .commit();
        }
    }
}
