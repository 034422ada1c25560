/*
 * Holds one UPI collection result as nine text fields. They are filled and read only through plain
 * getters and setters, with no checks or conversion.
 */
package com.mobile.recharge.otava.model;

/**
 * Result of a UPI collection: amount, balance, bank RRN, date, ICICI reference, payer name and VPA, status and transaction id.
 */
public class UPIResponseBean {

    /**
     * Amount and balance are kept as text, just as they are set, so any arithmetic or number
     * formatting is left to the code that reads them.
     */
    private String amount;
    private String balance;
    /**
     * The bank reference and the separate reference number are distinct fields, so each stays
     * apart when both are set.
     */
    private String bankrrn;
    private String date;
    private String icicirefno;
    private String payername;
    /**
     * Status is free text, and nothing here limits which values it may take.
     */
    private String status;
    private String txnid;
    private String payerva;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBankrrn() {
        return bankrrn;
    }

    public void setBankrrn(String bankrrn) {
        this.bankrrn = bankrrn;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIcicirefno() {
        return icicirefno;
    }

    public void setIcicirefno(String icicirefno) {
        this.icicirefno = icicirefno;
    }

    public String getPayername() {
        return payername;
    }

    public void setPayername(String payername) {
        this.payername = payername;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTxnid() {
        return txnid;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public String getPayerva() {
        return payerva;
    }

    public void setPayerva(String payerva) {
        this.payerva = payerva;
    }
}
