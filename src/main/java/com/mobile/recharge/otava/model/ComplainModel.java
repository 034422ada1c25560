/*
 * Holds one complaint record as eight strings, each with a plain getter and setter. The record
 * covers its id, the linked recharge id, a status, the complaint and resolve remarks, the creator,
 * and the complaint and resolve dates.
 */
package com.mobile.recharge.otava.model;

public class ComplainModel {

    /**
     * Both Id and RechargeId are strings, so any comparison or ordering between records is textual
     * unless a caller converts them.
     */
    private String Id;
    private String RechargeId;
    /**
     * Status is free text; this class checks no allowed set of values.
     */
    private String Status;

    private String ResolveRemark;
    private String CreatedBy;
    /**
     * Both dates are plain strings with no enforced format, and nothing requires ResolveDate to be
     * set or to fall after ComplainDate.
     */
    private String ComplainDate;
    private String ResolveDate;
    private String ComplainRemark;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String rechargeId) {
        RechargeId = rechargeId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getComplainRemark() {
        return ComplainRemark;
    }

    public void setComplainRemark(String complainRemark) {
        ComplainRemark = complainRemark;
    }

    public String getResolveRemark() {
        return ResolveRemark;
    }

    public void setResolveRemark(String resolveRemark) {
        ResolveRemark = resolveRemark;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getComplainDate() {
        return ComplainDate;
    }

    public void setComplainDate(String complainDate) {
        ComplainDate = complainDate;
    }

    public String getResolveDate() {
        return ResolveDate;
    }

    public void setResolveDate(String resolveDate) {
        ResolveDate = resolveDate;
    }
}
