/*
 * Hosts the payment fragments under a bottom navigation bar: onCreate inflates the layout, wires
 * the bar through initComponent and shows PaymentTransferFragment first, and each later selection
 * swaps a fragment into rootLayout.
 */
package com.mobile.recharge.otava.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.fragments.PaymentRequest;
import com.mobile.recharge.otava.fragments.PaymentRevertFragment;
import com.mobile.recharge.otava.fragments.PaymentTransferFragment;

public class PaymentActivity extends BaseActivity {
    String TAG = "DisputeActivity";

    private BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        initComponent();
        // Loaded directly because the listener only runs when an item is selected.
        replaceFragment(new PaymentTransferFragment(), R.id.rootLayout, PaymentTransferFragment.class.getName());
    }

    private void initComponent() {

        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Each selection creates a new fragment instance and passes it to replaceFragment
                // together with its class name.
                switch (item.getItemId()) {
                    case R.id.nav_transfer:
                        replaceFragment(new PaymentTransferFragment(), R.id.rootLayout, PaymentTransferFragment.class.getName());
                        return true;
                    case R.id.nav_revert:
                        replaceFragment(new PaymentRevertFragment(), R.id.rootLayout, PaymentRevertFragment.class.getName());
                        return true;
                    case R.id.nav_myrequest:
                        replaceFragment(new PaymentRequest(), R.id.rootLayout, PaymentRequest.class.getName());
                        return true;
                }
                // Unmatched item ids also return true, which still shows that item as selected.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
