/*
 * An empty class that declares no fields and no methods.
 */
package com.mobile.recharge.otava.model;

public class BankListModel {
}
