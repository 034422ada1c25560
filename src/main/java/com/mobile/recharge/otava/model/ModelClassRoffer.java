package com.mobile.recharge.otava.model;

/**
 * One operator offer (R-offer) for a number: price and description.
 */
public class ModelClassRoffer {

    /**
     * Price is kept as received text, so it is not parsed or rounded here.
     */
    private String rs;
    private String desc;

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
