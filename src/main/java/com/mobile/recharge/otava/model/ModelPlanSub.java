/*
 * Holds one recharge plan as strings exactly as set: price, description, validity and last update
 * date are not parsed, so a price like "199" stays text until a caller converts it.
 */
package com.mobile.recharge.otava.model;

/**
 * One mobile recharge plan: price, description, validity and last update date.
 */
public class ModelPlanSub {

    private String rs;
    private String desc;
    private String validity;
    private String last_update;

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

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }
}
