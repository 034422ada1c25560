/*
 * Read-only report row: each field has a getter but there is no setter or constructor, so every
 * getter returns null unless something fills the private fields directly. All values, including
 * amount and date, are strings.
 */
package com.mobile.recharge.otava.model;

/**
 * One recharge report row: service, mobile, amount, type, operator id, status, transaction id, date and message.
 */
public class RechargeReportModel {

    private String service;
    private String mobile;
    private String amount;
    private String type;
    private String operatorID;
    private String status;
    private String txid;
    private String date;
    private String message;

    public String getService() {
        return service;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getOperatorID() {
        return operatorID;
    }

    public String getStatus() {
        return status;
    }

    public String getTxid() {
        return txid;
    }

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }
}
