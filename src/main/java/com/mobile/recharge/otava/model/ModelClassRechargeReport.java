/*
 * Carries one record that mixes String, boxed Double and boxed Integer fields, each behind a plain
 * getter and setter with no validation. Because the numeric fields are wrapper types, each stays
 * null until set, and unboxing an unset one into a double or int throws NullPointerException.
 * Commission and PSurcharge are text while Surcharge and Incentive are Double, so a caller
 * combining them must parse the strings first.
 */
package com.mobile.recharge.otava.model;

public class ModelClassRechargeReport {

    private String ServiceName;
    private String MobileNo;
    /**
     * OpeningBal, Amount and ClosingBal are Double, so they hold binary floating-point values; for
     * example 0.1 plus 0.2 gives 0.30000000000000004, which matters if a caller sums or compares
     * them exactly.
     */
    private Double OpeningBal;
    private Double Amount;
    private Double ClosingBal;
    /**
     * Commission is a String although the amounts around it are Double, so it cannot be added to
     * them without parsing.
     */
    private String Commission;
    private Double Surcharge;
    /**
     * PSurcharge is text beside the Double Surcharge; the two are set independently and nothing
     * links their values.
     */
    private String PSurcharge;
    private Double Incentive;
    private String RechargeType;
    private String RequestDate;
    /**
     * Id and Status are Integer, so comparing two of them with == compares references and is only
     * reliable inside the small cached range of -128 to 127; equals compares the numbers.
     */
    private Integer Id;
    private String TransactionId;
    private String ClientTxid;
    private String Source;
    private Integer Status;
    private String Circle;

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        this.ServiceName = serviceName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public Double getOpeningBal() {
        return OpeningBal;
    }

    public void setOpeningBal(Double openingBal) {
        OpeningBal = openingBal;
    }

    public Double getAmount() {
        return Amount;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }

    public Double getClosingBal() {
        return ClosingBal;
    }

    public void setClosingBal(Double closingBal) {
        ClosingBal = closingBal;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public Double getSurcharge() {
        return Surcharge;
    }

    public void setSurcharge(Double surcharge) {
        Surcharge = surcharge;
    }

    public String getPSurcharge() {
        return PSurcharge;
    }

    /**
     * The parameter shares the field's name, so this. is needed for the assignment to reach the
     * field.
     */
    public void setPSurcharge(String PSurcharge) {
        this.PSurcharge = PSurcharge;
    }

    public Double getIncentive() {
        return Incentive;
    }

    public void setIncentive(Double incentive) {
        Incentive = incentive;
    }

    public String getRechargeType() {
        return RechargeType;
    }

    public void setRechargeType(String rechargeType) {
        RechargeType = rechargeType;
    }

    public String getRequestDate() {
        return RequestDate;
    }

    public void setRequestDate(String requestDate) {
        RequestDate = requestDate;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        this.Id = id;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getClientTxid() {
        return ClientTxid;
    }

    public void setClientTxid(String clientTxid) {
        ClientTxid = clientTxid;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getCircle() {
        return Circle;
    }

    public void setCircle(String circle) {
        Circle = circle;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }
}
