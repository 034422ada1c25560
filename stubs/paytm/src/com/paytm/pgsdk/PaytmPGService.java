// Stand-in for the Paytm payment SDK: the older payment service entry point; it answers through TransactionManager's rules.
package com.paytm.pgsdk;

import android.content.Context;

public class PaytmPGService {

    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        this.order = order;
    }

    /**
     * Shows no payment page, unlike the SDK; only TransactionManager.answer decides the outcome.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                       PaytmPaymentTransactionCallback callback) {
        TransactionManager.answer(order, callback);
    }
}
