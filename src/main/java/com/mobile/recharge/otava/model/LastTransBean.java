/*
 * Holds one recent transaction as strings set field by field; mobile is the only value with a
 * getter in this class.
 */
package com.mobile.recharge.otava.model;

/**
 * One recent transaction kept for printing its receipt: status, reference, transaction id, mobile, operator, balances, amount, commission and date/time.
 */
public class LastTransBean {

    private String status;
    private String refno;
    private String txnid;
    private String mobile;
    private String operator;
    /**
     * Opening balance, amount and closing balance are stored separately, so nothing checks that
     * they agree; for example, opbal "500", amount "100" and clbal "450" are all accepted.
     */
    private String opbal;
    private String amount;
    private String clbal;
    /**
     * commision and datetime keep the spelling and form they were given; no date parsing happens
     * here.
     */
    private String commision;
    private String datetime;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRefno(String refno) {
        this.refno = refno;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOpbal(String opbal) {
        this.opbal = opbal;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setClbal(String clbal) {
        this.clbal = clbal;
    }

    public void setCommision(String commision) {
        this.commision = commision;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
