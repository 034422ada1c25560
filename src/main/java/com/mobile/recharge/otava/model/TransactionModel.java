/*
 * Read-only transaction row: every field has only a getter, so values are null unless the private
 * fields are filled directly. Closing balance and amount are strings, and nothing here checks that
 * they agree.
 */
package com.mobile.recharge.otava.model;

/**
 * One transaction report row: closing balance, term, user, type, date, remark, amount, transaction id and i.
 */
public class TransactionModel {

    private String closing;
    private String term;
    private String user;
    private String type;
    private String date;
    private String remark;
    private String amount;
    private String txid;
    private String i;

    public String getClosing() {
        return closing;
    }

    public String getTerm() {
        return term;
    }

    public String getUser() {
        return user;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getRemark() {
        return remark;
    }

    public String getAmount() {
        return amount;
    }

    public String getTxid() {
        return txid;
    }

    public String getI() {
        return i;
    }
}
