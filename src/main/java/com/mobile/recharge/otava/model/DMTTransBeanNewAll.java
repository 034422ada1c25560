package com.mobile.recharge.otava.model;

/**
 * A money-transfer transaction of the full transaction lists: the fields of DMTTransBean and the recipient id type.
 */
public class DMTTransBeanNewAll extends DMTTransBean {

    /**
     * The one field this class adds to those of DMTTransBean; it has a setter but no getter here.
     */
    private String recipient_id_type;

    public void setRecipient_id_type(String recipient_id_type) {
        this.recipient_id_type = recipient_id_type;
    }
}
