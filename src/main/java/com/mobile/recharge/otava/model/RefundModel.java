/*
 * Carries one record as twenty-one String fields behind plain getter and setter pairs. Every
 * numeric and date value is kept as text, and every field is null until its setter runs. No
 * accessor validates, parses or derives anything, so each field holds exactly what was last passed
 * in.
 */
package com.mobile.recharge.otava.model;

public class RefundModel {
    private String Source;
    private String RechargeId;
    private String RechargeType;
    /**
     * PersonalSurcharge is a field separate from Surcharge, written through setPersonalSurcharge
     * whose parameter is named pSurcharge; nothing here keeps the two surcharges in step.
     */
    private String PersonalSurcharge;
    private String Reason;
    private String ServiceName;
    private String MobileNo;
    /**
     * OpeningBal, Amount and ClosingBal are independent strings, so no check ties the closing
     * value to the opening value and the amount; a caller wanting that must parse all three.
     */
    private String OpeningBal;
    private String Amount;
    private String ClosingBal;
    private String Commission;
    private String Surcharge;
    /**
     * sStatus and Status are two independent fields; setting one leaves the other unchanged, so a
     * caller must choose which one it reads.
     */
    private String sStatus;
    private String Incentive;
    /**
     * IPAddress is stored as unchecked text, with no format or range check on its parts.
     */
    private String IPAddress;
    private String Circle;
    private String OperatorId;
    private String GateWayName;
    private String CreatedDate;
    private String Status;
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

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCircle() {
        return Circle;
    }

    public void setCircle(String circle) {
        Circle = circle;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    /**
     * The parameter shares the field's name, so this. is required; without it the parameter would
     * be assigned to itself and the field would stay null.
     */
    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    public String getOperatorId() {
        return OperatorId;
    }

    public void setOperatorId(String operatorId) {
        OperatorId = operatorId;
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

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getRechargeType() {
        return RechargeType;
    }

    public void setRechargeType(String rechargeType) {
        RechargeType = rechargeType;
    }

    public String getGateWayName() {
        return GateWayName;
    }

    public void setGateWayName(String gateWayName) {
        GateWayName = gateWayName;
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

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    /**
     * The accessor pair for sStatus is named getsStatus and setsStatus, keeping the field's
     * lower-case s right after get and set.
     */
    public String getsStatus() {
        return sStatus;
    }

    public void setsStatus(String sStatus) {
        this.sStatus = sStatus;
    }
}
