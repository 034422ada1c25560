package com.mobile.recharge.otava.model;

/**
 * A DTH provider offered in the DTH booking dialog: id and name.
 */
public class DthPayBean {

    /**
     * Only the id has a getter; the name is read through toString.
     */
    private String dpid;
    private String dpname;

    public String getDpid() {
        return dpid;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public void setDpname(String dpname) {
        this.dpname = dpname;
    }

    /**
     * The provider name, as shown by DthPayAdapter's spinner rows (an ArrayAdapter shows toString()).
     */
    @Override
    public String toString() {
        return dpname;
    }
}
