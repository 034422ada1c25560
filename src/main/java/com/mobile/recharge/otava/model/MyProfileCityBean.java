package com.mobile.recharge.otava.model;

/**
 * A city of the profile city spinner: id and name.
 */
public class MyProfileCityBean {

    /**
     * id is a string, not a number, so ids compare as text.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
