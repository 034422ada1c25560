/*
 * Holds the same three String fields as PlanListBean, sname, samount and soffer, with matching
 * accessors, yet the two are separate types, so one cannot be passed where the other is expected.
 */
package com.mobile.recharge.otava.model;

public class SchemeBean {
    private String sname;
    private String samount;
    private String soffer;

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSamount() {
        return samount;
    }

    public void setSamount(String samount) {
        this.samount = samount;
    }

    public String getSoffer() {
        return soffer;
    }

    public void setSoffer(String soffer) {
        this.soffer = soffer;
    }
}
