/*
 * Read-only search row with getters only. Without setters or a constructor, each value is null
 * unless the private fields are filled directly, and amount and date are plain strings.
 */
package com.mobile.recharge.otava.model;

/**
 * One search result row: mobile, amount, operator id, status, transaction id, date and operator.
 */
public class SeaerchModel {

    private String mobile;
    private String amount;
    private String operatorID;
    private String status;
    private String txid;
    private String date;
    private String operator;

    public String getMobile() {
        return mobile;
    }

    public String getAmount() {
        return amount;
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

    public String getOperator() {
        return operator;
    }
}
