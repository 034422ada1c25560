package com.mobile.recharge.otava.model;

/**
 * One statement row: date, user, mobile, amounts, payment type, recharge and transfer ids and remark.
 */
public class ModelClassStatement {

    private String createDate;
    private String userName;
    private String mobileNo;
    private String amount;
    private String userAmount;
    private String paymentType;
    private String paymentTypeId;
    private String rechargeId;
    private String payTrfId;
    private String remark;

    public String getCreateDate() {
        return createDate;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getUserAmount() {
        return userAmount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    public String getRechargeId() {
        return rechargeId;
    }

    public String getPayTrfId() {
        return payTrfId;
    }

    public String getRemark() {
        return remark;
    }
}
