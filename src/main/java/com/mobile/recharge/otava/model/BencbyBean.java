/*
 * Plain holder for one beneficiary record: each value is a string stored exactly as set, with no
 * parsing, validation or links between fields, and a field stays null until its setter is called.
 */
package com.mobile.recharge.otava.model;

/**
 * A money-transfer beneficiary (recipient) of the sender's list: name, mobile, account, bank, IFSC and verification flags, all as strings.
 */
public class BencbyBean {

    /**
     * Verification state is text, not a boolean, so its meaning depends entirely on the string a
     * caller stores.
     */
    private String is_verified;
    /**
     * recipient_id and benId are two separate identifiers; setting one never changes the other.
     */
    private String recipient_id;
    private String recipient_mobile;
    private String recipient_name;
    private String account;
    private String bank;
    /**
     * The IFSC code and ifsc_status are independent, so nothing here ties a status to the code it
     * describes.
     */
    private String ifsc;
    private String recipient_id_type;
    private String benId;
    private String ifsc_status;
    /**
     * available_channel is one raw string; nothing here splits or checks it.
     */
    private String available_channel;

    public String getIs_verified() {
        return is_verified;
    }

    public void setIs_verified(String is_verified) {
        this.is_verified = is_verified;
    }

    public void setRecipient_id(String recipient_id) {
        this.recipient_id = recipient_id;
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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getRecipient_id_type() {
        return recipient_id_type;
    }

    public void setRecipient_id_type(String recipient_id_type) {
        this.recipient_id_type = recipient_id_type;
    }

    public String getBenId() {
        return benId;
    }

    public void setBenId(String benId) {
        this.benId = benId;
    }

    public void setIfsc_status(String ifsc_status) {
        this.ifsc_status = ifsc_status;
    }

    public void setAvailable_channel(String available_channel) {
        this.available_channel = available_channel;
    }
}
