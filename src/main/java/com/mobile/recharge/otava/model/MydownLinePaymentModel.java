/*
 * Carries one record as sixteen String fields behind getter and setter pairs with no checks. Most
 * pairs map one-to-one onto a field, but getDebitTypeName and setDebitTypeName read and write the
 * CreditTypeName field, so the credit and debit type names share one stored value, while DebitType
 * keeps its own field. Every field starts null and amounts stay as text.
 */
package com.mobile.recharge.otava.model;

public class MydownLinePaymentModel {
    private String UserName;
    private String ClientId;
    private String CreditType;
    /**
     * CreditTypeName is the only field reached by two accessor pairs,
     * getCreditTypeName/setCreditTypeName and getDebitTypeName/setDebitTypeName.
     */
    private String CreditTypeName;
    private String PaymentTypeId;
    /**
     * Amount and CurrentAmount are independent text values; any arithmetic or comparison between
     * them requires parsing by the caller.
     */
    private String Amount;
    private String CurrentAmount;
    private String Remark;
    private String RechargeId;
    private String PaymentTypeName;
    private String CreatedDate;
    private String I;
    private String InvoiceName;
    private String PayTrfId;
    private String InvoiceUrl;
    /**
     * DebitType has its own field, so it changes independently of CreditType and of the shared
     * type-name value.
     */
    private String DebitType;

    public String getInvoiceName() {
        return InvoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        InvoiceName = invoiceName;
    }

    public String getInvoiceUrl() {
        return InvoiceUrl;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        InvoiceUrl = invoiceUrl;
    }

    public String getI() {
        return I;
    }

    public void setI(String i) {
        I = i;
    }

    public String getCreditType() {
        return CreditType;
    }

    public void setCreditType(String creditType) {
        CreditType = creditType;
    }

    public String getCreditTypeName() {
        return CreditTypeName;
    }

    public void setCreditTypeName(String creditTypeName) {
        CreditTypeName = creditTypeName;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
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

    /**
     * Returns CreditTypeName: after setCreditTypeName("A") this returns "A", and after a later
     * setDebitTypeName("B") getCreditTypeName returns "B" as well.
     */
    public String getDebitTypeName() {
        return CreditTypeName;
    }

    /**
     * Overwrites CreditTypeName, so whichever of the two type-name setters runs last decides what
     * both getters report.
     */
    public void setDebitTypeName(String debitTypeName) {
        CreditTypeName = debitTypeName;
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
