package com.mobile.recharge.otava.model;

/**
 * A bank of the money-transfer bank lists: its id, name and short code.
 */
public class BankBean {

	/**
	 * No getter exists for the id, so it can be set but not read back.
	 */
	private String bankId;
	private String bankName;
	private String shortCode;

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	/**
	 * Returns null until setShortCode is called. No default is filled in.
	 */
	public String getShortCode() {
		return shortCode;
	}
	public void setShortCode(String shortCode) {
		this.shortCode = shortCode;
	}
}
