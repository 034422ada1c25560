/*
 * Holds one statement row as strings, each null until its setter runs and returned unchanged by
 * its getter; no field is derived from another.
 */
package com.mobile.recharge.otava.model;

/**
 * One statement row: date, user, mobile, amounts, payment type, recharge and transfer ids and remark.
 */
public class ModelClassStatement {

    /**
     * createDate is text, so sorting by it compares characters, not time, unless it is parsed
     * first.
     */
    private String createDate;
    private String userName;
    private String mobileNo;
    /**
     * amount and userAmount are two separate values; nothing here computes one from the other or
     * checks that they match.
     */
    private String amount;
    private String userAmount;
    /**
     * paymentType and paymentTypeId are set independently, so a caller must set both to keep the
     * label and the id consistent.
     */
    private String paymentType;
    private String paymentTypeId;
    /**
     * rechargeId and payTrfId are separate reference fields, each left null if its setter is never
     * called.
     */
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

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setUserAmount(String userAmount) {
        this.userAmount = userAmount;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public void setPayTrfId(String payTrfId) {
        this.payTrfId = payTrfId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
