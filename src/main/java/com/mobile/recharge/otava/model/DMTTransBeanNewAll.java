package com.mobile.recharge.otava.model;

/**
 * A money-transfer transaction of the full transaction lists; it holds the same fields as DMTTransBean.
 */
public class DMTTransBeanNewAll extends DMTTransBean {
}
