/*
 * Holds three String values, sname, samount and soffer, each with a getter and a setter that
 * stores the reference unchanged; samount is text, so callers parse it before any arithmetic.
 */
package com.mobile.recharge.otava.model;

public class PlanListBean {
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
