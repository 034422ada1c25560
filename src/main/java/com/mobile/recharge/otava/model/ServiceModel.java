/*
 * Holds one biller as strings; serviceName and displayServiceName are stored separately, so the
 * shown name can differ from the service name.
 */
package com.mobile.recharge.otava.model;

/**
 * A bill-payment service (biller): service name, display name, image, category, state and city.
 */
public class ServiceModel {

    private String serviceName;
    private String displayServiceName;
    /**
     * The image is kept as a string, not as image data.
     */
    private String circleImg;
    private String category;
    /**
     * State and city are not checked against each other.
     */
    private String state;
    private String city;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getDisplayServiceName() {
        return displayServiceName;
    }

    public void setDisplayServiceName(String displayServiceName) {
        this.displayServiceName = displayServiceName;
    }

    public String getCircleImg() {
        return circleImg;
    }

    public void setCircleImg(String circleImg) {
        this.circleImg = circleImg;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }
}
