/*
 * Holds a bank name and a short code as two strings, with a plain getter and setter for each and
 * no validation.
 */
package com.mobile.recharge.otava.model;

public class BankIfscBean {
	
	private String BankNameinsta;
	private String ShortCodeinsta;
	public String getBankNameinsta() {
		return BankNameinsta;
	}
	public void setBankNameinsta(String bankNameinsta) {
		BankNameinsta = bankNameinsta;
	}
	public String getShortCodeinsta() {
		return ShortCodeinsta;
	}
	public void setShortCodeinsta(String shortCodeinsta) {
		ShortCodeinsta = shortCodeinsta;
	}
	
	

}
