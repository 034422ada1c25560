package com.mobile.recharge.otava.model;

/**
 * An entry of AppUtils' shared beneficiary list; the code only names the type.
 */
public class BenificiaryListModel {
}
