/*
 * Shows only PaymentRequest in rootLayout, without the bottom navigation that PaymentActivity uses
 * to switch among its fragments.
 */
package com.mobile.recharge.otava.activity;

import android.os.Bundle;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.fragments.PaymentRequest;

public class PaymentDelaerActivity extends BaseActivity {
    String TAG = "DisputeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentdealer);
        replaceFragment(new PaymentRequest(), R.id.rootLayout, PaymentRequest.class.getName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
