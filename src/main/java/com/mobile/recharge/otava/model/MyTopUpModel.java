/*
 * Carries one record as fifteen String fields, each with a getter and setter that pass the
 * reference in or out with no checks. Every field starts null, and amounts and dates are kept as
 * text, so parsing, formatting and null handling fall to the caller.
 */
package com.mobile.recharge.otava.model;

public class MyTopUpModel {
    private String UserName;
    /**
     * CreditType and CreditTypeName are stored separately, so setting one never updates the other
     * and a caller changing one must keep the pair consistent itself.
     */
    private String CreditType;
    private String CreditTypeName;
    /**
     * PaymentTypeId and PaymentTypeName are likewise independent fields with no link enforced
     * between them.
     */
    private String PaymentTypeId;
    /**
     * Amount and CurrentAmount are text, so comparing them needs parsing first, for example with
     * BigDecimal; compared as strings "9" sorts after "10" because '9' is greater than '1'.
     */
    private String Amount;
    private String CurrentAmount;
    private String Remark;
    private String RechargeId;
    private String PaymentTypeName;
    private String CreditUserName;
    private String CreatedDate;
    private String I;
    private String PayTrfId;
    private String InvoiceName;
    /**
     * InvoiceUrl is an unchecked string; nothing here confirms it is well formed or non-empty, so
     * code opening it must handle bad or missing values.
     */
    private String InvoiceUrl;

    public String getCreditUserName() {
        return CreditUserName;
    }

    public void setCreditUserName(String creditUserName) {
        CreditUserName = creditUserName;
    }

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

    public String getCreditTypeName() {
        return CreditTypeName;
    }

    public void setCreditTypeName(String creditTypeName) {
        CreditTypeName = creditTypeName;
    }

    public String getPaymentTypeName() {
        return PaymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        PaymentTypeName = paymentTypeName;
    }

    public String getCreditType() {
        return CreditType;
    }

    public void setCreditType(String creditType) {
        CreditType = creditType;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
}
