/*
 * Holds one money-transfer transaction as a flat set of values: recipient and bank details,
 * amount, the users tied to it, its identifiers and outcome, and a print flag. Everything except
 * the flag is a string stored as given and null until set. DMTTransBeanNewAll extends it and adds
 * a recipient id type on top of these fields.
 */
package com.mobile.recharge.otava.model;

/**
 * One money-transfer transaction: recipient, account, bank, amount, ids, status and whether a receipt is to be printed.
 */
public class DMTTransBean {

    /**
     * Four identifiers live side by side: id, rechargeId, transactionId and receiptId; each is set
     * on its own, and none is derived from another.
     */
    private String id;
    private String mobileNo;
    /**
     * failreason is independent of transactionStatus; nothing here clears it or requires it when a
     * status is set.
     */
    private String failreason;
    private String recipientId;
    private String recipient_mobile;
    private String recipient_name;
    private String accountno;
    private String bankName;
    private String ifsc;
    /**
     * Amount is text, so arithmetic needs parsing by the reader, and a value like "1500.00" keeps
     * its exact form.
     */
    private String amount;
    private String serviceName;
    /**
     * mDSName, distName and createByUserName can only be written through this class, which offers
     * no getters for them.
     */
    private String mDSName;
    private String distName;
    private String createByUserName;
    private String createdDate;
    private String rechargeId;
    private String transactionId;
    private String bankRefrenceNo;
    private String transactionStatus;
    /**
     * Primitive boolean, so a new bean starts with false and asks for no printed receipt until
     * setPrintyesno(true) is called.
     */
    private boolean printyesno;
    private String receiptId;

    public void setId(String id) {
        this.id = id;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getFailreason() {
        return failreason;
    }

    public void setFailreason(String failreason) {
        this.failreason = failreason;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getRecipient_mobile() {
        return recipient_mobile;
    }

    public void setRecipient_mobile(String recipient_mobile) {
        this.recipient_mobile = recipient_mobile;
    }

    public String getRecipient_name() {
        return recipient_name;
    }

    public void setRecipient_name(String recipient_name) {
        this.recipient_name = recipient_name;
    }

    public String getAccountno() {
        return accountno;
    }

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setMDSName(String mDSName) {
        this.mDSName = mDSName;
    }

    public void setDistName(String distName) {
        this.distName = distName;
    }

    public void setCreateByUserName(String createByUserName) {
        this.createByUserName = createByUserName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getBankRefrenceNo() {
        return bankRefrenceNo;
    }

    public void setBankRefrenceNo(String bankRefrenceNo) {
        this.bankRefrenceNo = bankRefrenceNo;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    /**
     * This boolean getter uses the is-prefix, so bean tools see the property as printyesno.
     */
    public boolean isPrintyesno() {
        return printyesno;
    }

    public void setPrintyesno(boolean printyesno) {
        this.printyesno = printyesno;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }
}
