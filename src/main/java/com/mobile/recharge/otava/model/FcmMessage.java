/*
 * Only setters exist here. id is a primitive int that reads as 0 until setId is called, while the
 * strings stay null.
 */
package com.mobile.recharge.otava.model;

/**
 * A stored push message: row id, date/time, message text, title and sender.
 */
public class FcmMessage {

    private int id;
    private String dateTime;
    private String message;
    private String title;
    private String sender;

    public void setId(int id) {
        this.id = id;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
