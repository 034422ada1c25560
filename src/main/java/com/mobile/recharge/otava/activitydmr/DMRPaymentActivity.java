/*
 * Hosts three payment screens (request, transfer and revert) in one container and switches among
 * them from a bottom navigation bar. It opens on the transfer screen, and each tab tap replaces
 * the container's fragment through BaseActivity's replaceFragment.
 */
package com.mobile.recharge.otava.activitydmr;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseActivity;
import com.mobile.recharge.otava.dmrfragments.DMRPaymentRequest;
import com.mobile.recharge.otava.dmrfragments.DMRPaymentRevertFragment;
import com.mobile.recharge.otava.dmrfragments.DMRPaymentTransferFragment;

public class DMRPaymentActivity extends BaseActivity {
    String TAG = "DisputeActivity";
    private BottomNavigationView bottomNavigationView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        initComponent();
        // Fills the container with the transfer screen at launch, before any tab has been tapped.
        replaceFragment(new DMRPaymentTransferFragment(), R.id.rootLayout, DMRPaymentTransferFragment.class.getName());

    }

    private void initComponent() {
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Every selection creates a new fragment instance, even when the tapped tab is the one
        // already showing.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_myrequest:
                        replaceFragment(new DMRPaymentRequest(), R.id.rootLayout, DMRPaymentRequest.class.getName());
                        return true;
                    case R.id.nav_transfer:
                        replaceFragment(new DMRPaymentTransferFragment(), R.id.rootLayout, DMRPaymentTransferFragment.class.getName());
                        return true;
                    case R.id.nav_revert:
                        replaceFragment(new DMRPaymentRevertFragment(), R.id.rootLayout, DMRPaymentRevertFragment.class.getName());
                        return true;
                }
                // Returning true tells BottomNavigationView to mark the item as selected, and here
                // that also happens for ids not matched above.
                return true;
            }
        });
    }


    /**
     * Only delegates to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
