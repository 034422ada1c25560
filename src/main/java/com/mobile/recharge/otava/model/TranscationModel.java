/*
 * Holds one transaction record as plain strings, including amounts, balances, charges and the
 * creation date, so any arithmetic or date handling must parse these values first. Every field is
 * read and written only through its own getter and setter pair, with no validation, conversion or
 * defaults, so unset fields stay null. Callers fill an instance field by field and read it back
 * the same way, and no field depends on any other. Status and sStatus are two separate fields, and
 * setting one leaves the other unchanged.
 */
package com.mobile.recharge.otava.model;

public class TranscationModel {
    private String I;
    private String Dealer;
    private String RechargeId;
    private String ServiceName;
    private String MobileNo;
    /**
     * Stored as text, like the other money fields below, so a value such as "100.50" keeps its
     * exact written form and is only parsed by whatever code reads it.
     */
    private String Amount;
    private String Status;
    private String Circle;
    private String IPAddress;
    private String OperatorId;
    private String CreatedDate;
    private String Surcharge;
    private String PersonalSurcharge;
    private String Incentive;
    private String Source;
    private String Reason;
    private String RechargeType;
    private String GateWayName;
    /**
     * Opening and closing balances are kept as two independent strings; nothing here checks that
     * they differ by Amount or by any charge.
     */
    private String OpeningBal;
    private String ClosingBal;
    private String Commission;
    private String sStatus;

    public String getI() {
        return I;
    }

    public void setI(String i) {
        I = i;
    }

    public String getDealer() {
        return Dealer;
    }

    public void setDealer(String dealer) {
        Dealer = dealer;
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
     * The parameter has the same name as the field, so this.IPAddress is needed here; without it
     * the assignment would only write the parameter back to itself.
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

    public void setPersonalSurcharge(String personalSurcharge) {
        PersonalSurcharge = personalSurcharge;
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
     * The accessor names follow the lowercase-s field, so callers use getsStatus and setsStatus,
     * which are distinct from getStatus and setStatus.
     */
    public String getsStatus() {
        return sStatus;
    }

    public void setsStatus(String sStatus) {
        this.sStatus = sStatus;
    }
}
