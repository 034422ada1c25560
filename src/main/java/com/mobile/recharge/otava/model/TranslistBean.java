package com.mobile.recharge.otava.model;

/**
 * One row of the recent-transactions list: a summary line (rr1) and its date/time (rr2).
 */
public class TranslistBean {

    /**
     * Both lines are plain text; their formatting is up to whoever sets them.
     */
    private String rr1;
    private String rr2;

    public String getRr1() {
        return rr1;
    }

    public void setRr1(String rr1) {
        this.rr1 = rr1;
    }

    public String getRr2() {
        return rr2;
    }

    public void setRr2(String rr2) {
        this.rr2 = rr2;
    }
}
