/*
 * Holds one charges slab as text fields set one by one: the mode, a minimum and maximum amount,
 * the charge and how it is calculated.
 */
package com.mobile.recharge.otava.paytmmoneytransfer;

/**
 * One charges slab: id, transaction mode, amount range, charge amount, calculation type and status.
 */
public class BeanChargesPaytm {

    private String id;
    private String transactionMode;
    /**
     * The bounds of the slab are kept as text, and nothing here parses them or checks that the
     * minimum is not above the maximum.
     */
    private String minAmount;
    private String maxAmount;
    private String amount;
    /**
     * Kept as given, and this class never reads it to change how amount is used.
     */
    private String calculateType;
    private String status;

    public void setId(String id) {
        this.id = id;
    }

    public String getTransactionMode() {
        return transactionMode;
    }

    public void setTransactionMode(String transactionMode) {
        this.transactionMode = transactionMode;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCalculateType() {
        return calculateType;
    }

    public void setCalculateType(String calculateType) {
        this.calculateType = calculateType;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
