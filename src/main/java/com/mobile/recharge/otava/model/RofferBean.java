/*
 * Holds one entry as four String fields, price, ofrtext, logdesc and commissionAmount, each behind
 * a getter and setter that store the value unchanged. price and commissionAmount are text, so a
 * caller must parse them before comparing or adding; compared as strings "99" sorts after "149".
 */
package com.mobile.recharge.otava.model;

public class RofferBean {
    private String price;
    private String ofrtext;
    private String logdesc;
    private String commissionAmount;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOfrtext() {
        return ofrtext;
    }

    public void setOfrtext(String ofrtext) {
        this.ofrtext = ofrtext;
    }

    public String getLogdesc() {
        return logdesc;
    }

    public void setLogdesc(String logdesc) {
        this.logdesc = logdesc;
    }

    public String getCommissionAmount() {
        return commissionAmount;
    }

    public void setCommissionAmount(String commissionAmount) {
        this.commissionAmount = commissionAmount;
    }
}
