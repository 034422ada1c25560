/*
 * Common fields of a child user, extended by ChildFullListModel and ChildListModel so both share
 * the id, names, mobile and balance. All values are strings stored as given and are null until
 * set.
 */
package com.mobile.recharge.otava.model;

/**
 * A child user (downline) with its id, user name, first and last name, mobile number and balance.
 */
public class ChildBean {

    private String userId;
    private String userName;
    private String firstName;
    private String lastName;
    private String mobileNo;
    /**
     * Balance is text, not a number, so sums or comparisons need parsing first, and a value like
     * "100.50" keeps its exact text.
     */
    private String balance;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
