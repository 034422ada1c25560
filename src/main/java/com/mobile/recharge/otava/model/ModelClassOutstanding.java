/*
 * Pairs a parent user and a child user with the amount outstanding between them, all as strings;
 * the child id and child user name can be set but are not read through this class.
 */
package com.mobile.recharge.otava.model;

/**
 * Outstanding amount between a parent and a child user: their ids and user names and the outstanding value.
 */
public class ModelClassOutstanding {

    private String parentId;
    private String childId;
    private String parentUsername;
    private String childUsername;
    /**
     * The outstanding amount is text, so any arithmetic needs parsing by the caller.
     */
    private String outstatding;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getParentUsername() {
        return parentUsername;
    }

    public void setParentUsername(String parentUsername) {
        this.parentUsername = parentUsername;
    }

    public void setChildUsername(String childUsername) {
        this.childUsername = childUsername;
    }

    public String getOutstatding() {
        return outstatding;
    }

    public void setOutstatding(String outstatding) {
        this.outstatding = outstatding;
    }
}
