package com.mobile.recharge.otava.model;

/**
 * A child user of the downline list: a ChildBean with its DMR balance.
 */
public class ChildListModel extends ChildBean {

    /**
     * The DMR balance is a second balance, separate from the inherited one, and is also text.
     */
    private String dmrBalance;

    public String getDmrBalance() {
        return dmrBalance;
    }

    public void setDmrBalance(String dmrBalance) {
        this.dmrBalance = dmrBalance;
    }
}
