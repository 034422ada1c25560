/*
 * Adds profile details to the fields inherited from ChildBean, so one object carries both the list
 * data and the full profile. Every added value is a plain string, with no format check on email,
 * Aadhaar, PAN or GST numbers.
 */
package com.mobile.recharge.otava.model;

/**
 * Full profile of a child user: a ChildBean with its email, company, address, Aadhaar/PAN/GST numbers, state and city.
 */
public class ChildFullListModel extends ChildBean {

    private String email;
    private String companyName;
    private String address;
    /**
     * Identity numbers are kept as strings, so leading zeros survive.
     */
    private String addharNo;
    private String panNo;
    private String gSTNo;
    /**
     * State and city are stored by name only and independently; nothing ensures the city belongs
     * to the state.
     */
    private String stateName;
    private String cityName;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddharNo() {
        return addharNo;
    }

    public void setAddharNo(String addharNo) {
        this.addharNo = addharNo;
    }

    public String getPanNo() {
        return panNo;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public String getGSTNo() {
        return gSTNo;
    }

    public void setGSTNo(String gSTNo) {
        this.gSTNo = gSTNo;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
