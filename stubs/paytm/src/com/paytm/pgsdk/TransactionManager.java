// Stand-in for the Paytm payment SDK: starts a transaction; with no payment service here it answers that nothing was paid.
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TransactionManager {

    // Set only by a test: the next transaction answers paid with this bundle.
    private static Bundle testResponse;

    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    // Test hook: makes the next transaction deliver onTransactionResponse(response).
    public static synchronized void setTestResponse(Bundle response) {
        testResponse = response;
    }

    private static synchronized Bundle takeTestResponse() {
        Bundle response = testResponse;
        testResponse = null;
        return response;
    }

    public void setAppInvokeEnabled(boolean enabled) {
        // There is no Paytm app to invoke here; both ways reach the same answer.
    }

    /**
     * Unlike the SDK, nothing is started here, so no onActivityResult arrives for requestCode;
     * only the callback reports the outcome.
     */
    public void startTransaction(Activity activity, int requestCode) {
        answer(order, callback);
    }

    // Reports the outcome on the main looper: paid only with a test's response, otherwise not paid.
    static void answer(PaytmOrder order, final PaytmPaymentTransactionCallback callback) {
        final Bundle response = takeTestResponse();
        final String orderId = order == null ? null : order.getOrderId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    callback.onTransactionResponse(response);
                } else {
                    callback.onErrorProceed("Payment service not available: order " + orderId + " was not paid");
                }
            }
        });
    }
}
