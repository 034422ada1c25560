/*
 * Plain holder for one recent-call entry; every value, including date and call type, is a string
 * kept as set, so any date formatting or call-type meaning comes from the code that fills it.
 */
package com.mobile.recharge.otava.model;

/**
 * One call-log entry offered as a recent number: phone number, date, call type and name.
 */
public class CallLogBean {

    private String phoneNo;
    private String date;
    private String calltype;
    private String name;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCalltype() {
        return calltype;
    }

    public void setCalltype(String calltype) {
        this.calltype = calltype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
