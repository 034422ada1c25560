package com.mobile.recharge.otava.model;

/**
 * A phone contact: display name and phone number.
 */
public class ContactBean {

    private String name;
    /**
     * The phone number is text, so a leading plus sign or zeros stay as given. It has a setter but
     * no getter.
     */
    private String phoneNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
