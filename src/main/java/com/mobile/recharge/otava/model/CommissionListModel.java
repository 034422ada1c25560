package com.mobile.recharge.otava.model;

/**
 * One row of the commission list: operator and its discount.
 */
public class CommissionListModel {

    /**
     * Operator and discount are strings. The class has no setters, so only its getters are offered
     * here.
     */
    private String operator;
    private String discount;

    public String getOperator() {
        return operator;
    }

    public String getDiscount() {
        return discount;
    }
}
