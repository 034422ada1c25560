/*
 * Carries one record as fourteen String fields behind plain getter and setter pairs, all null
 * until set and none validated or parsed.
 */
package com.mobile.recharge.otava.model;

public class SearchNumberModel {
    private String RechargeId;
    private String ServiceName;
    /**
     * Status and sStatus are independent fields; setting one never updates the other.
     */
    private String Status;
    /**
     * MobileNo is text, so a value such as "0123" keeps its leading zero, which a numeric type
     * would drop.
     */
    private String MobileNo;
    /**
     * Amount, OpeningBal and ClosingBal are separate strings; no check ties them together, and
     * parsing is left to the caller.
     */
    private String Amount;
    private String Commission;
    private String Surcharge;
    private String CreatedDate;
    private String OpeningBal;
    private String Incentive;
    /**
     * PersonalSurcharge is separate from Surcharge and is set through a parameter named
     * pSurcharge; the two values are never reconciled here.
     */
    private String PersonalSurcharge;
    private String ClosingBal;
    private String sStatus;
    private String I;

    public String getI() {
        return I;
    }

    public void setI(String i) {
        I = i;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String rechargeId) {
        RechargeId = rechargeId;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getSurcharge() {
        return Surcharge;
    }

    public void setSurcharge(String surcharge) {
        Surcharge = surcharge;
    }

    public String getPersonalSurcharge() {
        return PersonalSurcharge;
    }

    public void setPersonalSurcharge(String pSurcharge) {
        this.PersonalSurcharge = pSurcharge;
    }

    public String getIncentive() {
        return Incentive;
    }

    public void setIncentive(String incentive) {
        Incentive = incentive;
    }

    public String getOpeningBal() {
        return OpeningBal;
    }

    public void setOpeningBal(String openingBal) {
        OpeningBal = openingBal;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getClosingBal() {
        return ClosingBal;
    }

    public void setClosingBal(String closingBal) {
        ClosingBal = closingBal;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    /**
     * The accessors for sStatus are named getsStatus and setsStatus, keeping the field's
     * lower-case s after get and set.
     */
    public String getsStatus() {
        return sStatus;
    }

    public void setsStatus(String sStatus) {
        this.sStatus = sStatus;
    }
}
