/*
 * Carries one record as twenty String properties, each behind a getter and setter pair that reads
 * or writes a single private field with no checks or conversion. Every field starts null until its
 * setter runs, and each setter keeps the given reference as is, so empty or null values pass
 * straight through to the getter. Amounts, balances and dates are all text here, so any
 * arithmetic, ordering or formatting on them is left to the caller.
 */
package com.mobile.recharge.otava.model;

public class ModelClassOutstandingStatement {
    /**
     * Fields other than parentBankDetails start with a capital letter while their setter
     * parameters start lower-case, which is why those setters can assign without this.; renaming a
     * field to match its parameter would make that assignment a no-op.
     */
    private String Id;
    private String ParentId;
    private String ParentUsername;
    private String ChildId;
    private String ChildUsername;
    private String CrDr;
    private String BalanceTrnsType;
    /**
     * Amount, OpeningBal and ClosingBal are separate strings and nothing here checks that they
     * agree, so a caller needing the closing value to equal opening plus or minus Amount must
     * parse and compare them itself.
     */
    private String Amount;
    private String OpeningBal;
    private String ClosingBal;
    /**
     * DateTime and CreatedDate are two independent text fields; neither is parsed, so each holds
     * whatever format its setter was given, and setting one never changes the other.
     */
    private String DateTime;
    private String PayTrnsId;
    private String PaysReqId;
    private String Remark;
    private String parentBankDetails;
    private String ChildBankName;
    private String ChildAccountNo;
    private String TransferId;
    private String PaymentType;
    private String CreatedDate;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getParentUsername() {
        return ParentUsername;
    }

    public void setParentUsername(String parentUsername) {
        ParentUsername = parentUsername;
    }

    public String getChildId() {
        return ChildId;
    }

    public void setChildId(String childId) {
        ChildId = childId;
    }

    public String getChildUsername() {
        return ChildUsername;
    }

    public void setChildUsername(String childUsername) {
        ChildUsername = childUsername;
    }

    public String getCrDr() {
        return CrDr;
    }

    public void setCrDr(String crDr) {
        CrDr = crDr;
    }

    public String getBalanceTrnsType() {
        return BalanceTrnsType;
    }

    public void setBalanceTrnsType(String balanceTrnsType) {
        BalanceTrnsType = balanceTrnsType;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getOpeningBal() {
        return OpeningBal;
    }

    public void setOpeningBal(String openingBal) {
        OpeningBal = openingBal;
    }

    public String getClosingBal() {
        return ClosingBal;
    }

    public void setClosingBal(String closingBal) {
        ClosingBal = closingBal;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getPayTrnsId() {
        return PayTrnsId;
    }

    public void setPayTrnsId(String payTrnsId) {
        PayTrnsId = payTrnsId;
    }

    public String getPaysReqId() {
        return PaysReqId;
    }

    public void setPaysReqId(String paysReqId) {
        PaysReqId = paysReqId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getParentBankDetails() {
        return parentBankDetails;
    }

    /**
     * this. is required because the parameter has the same name as the field; without it the
     * parameter would be assigned to itself and the field would stay null.
     */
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

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
}
