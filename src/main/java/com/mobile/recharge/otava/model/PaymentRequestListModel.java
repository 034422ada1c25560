/*
 * Carries one entry as eleven String fields, each read and written through a plain getter and
 * setter with no validation and each starting null.
 */
package com.mobile.recharge.otava.model;

public class PaymentRequestListModel {
    /**
     * parentBankDetails is the only field starting lower-case, so its setter needs this. to keep
     * the same-named parameter from hiding it.
     */
    private String parentBankDetails;

    private String ChildBankName;
    private String ChildAccountNo;
    private String TransferId;
    private String PaymentType;
    /**
     * Amount is text, so a caller must parse it before totalling or comparing entries.
     */
    private String Amount;
    private String Remark;
    private String CreatedDate;
    private String I;
    /**
     * PaymetStatus is free text; nothing here restricts it to a fixed set of values.
     */
    private String PaymetStatus;
    /**
     * Id is a String, so comparing two entries by Id needs equals rather than ==.
     */
    private String Id;

    public String getPaymetStatus() {
        return PaymetStatus;
    }

    public void setPaymetStatus(String paymetStatus) {
        PaymetStatus = paymetStatus;
    }

    public String getI() {
        return I;
    }

    public void setI(String i) {
        I = i;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getParentBankDetails() {
        return parentBankDetails;
    }

    public void setParentBankDetails(String parentBankDetails) {
        this.parentBankDetails = parentBankDetails;
    }

    public String getChildBankName() {
        return ChildBankName;
    }

    public void setChildBankName(String childBankName) {
        ChildBankName = childBankName;
    }

    public String getChildAccountNo() {
        return ChildAccountNo;
    }

    public void setChildAccountNo(String childAccountNo) {
        ChildAccountNo = childAccountNo;
    }

    public String getTransferId() {
        return TransferId;
    }

    public void setTransferId(String transferId) {
        TransferId = transferId;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
}
