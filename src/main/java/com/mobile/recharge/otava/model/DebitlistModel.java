/*
 * Holds one debit-ledger entry as String fields, each with a plain getter and setter. These
 * include the debit type and its name, payment type id and name, amount, current amount, remark,
 * user name, recharge id, transfer id, created date, a credit user name, a client id and a field
 * named I.
 */
package com.mobile.recharge.otava.model;

public class DebitlistModel {
    private String DebitTypeName;
    private String PaymentTypeId;
    /**
     * Amount and CurrentAmount are text, so callers must parse them before doing arithmetic and
     * must handle empty or non-numeric strings.
     */
    private String Amount;
    private String CurrentAmount;
    private String Remark;
    private String UserName;
    private String RechargeId;
    private String PayTrfId;
    private String PaymentTypeName;
    private String CreatedDate;
    private String DebitType;

    public String getCreditUserName() {
        return CreditUserName;
    }

    public void setCreditUserName(String creditUserName) {
        CreditUserName = creditUserName;
    }

    private String CreditUserName;

    public String getI() {
        return I;
    }

    public void setI(String i) {
        I = i;
    }

    private String I;

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    private String ClientId;

    public String getDebitTypeName() {
        return DebitTypeName;
    }

    public void setDebitTypeName(String debitTypeName) {
        DebitTypeName = debitTypeName;
    }

    public String getPaymentTypeId() {
        return PaymentTypeId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        PaymentTypeId = paymentTypeId;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getCurrentAmount() {
        return CurrentAmount;
    }

    public void setCurrentAmount(String currentAmount) {
        CurrentAmount = currentAmount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String rechargeId) {
        RechargeId = rechargeId;
    }

    public String getPayTrfId() {
        return PayTrfId;
    }

    public void setPayTrfId(String payTrfId) {
        PayTrfId = payTrfId;
    }

    public String getPaymentTypeName() {
        return PaymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        PaymentTypeName = paymentTypeName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getDebitType() {
        return DebitType;
    }

    public void setDebitType(String debitType) {
        DebitType = debitType;
    }

}
