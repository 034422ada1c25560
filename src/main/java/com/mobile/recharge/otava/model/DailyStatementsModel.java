package com.mobile.recharge.otava.model;

/**
 * Holds one daily statement row as fourteen public String fields, covering a created date, an
 * opening balance, paired in/out values for several kinds of movement, and a closing balance. Each
 * field also has a plain getter and setter.
 */
public class DailyStatementsModel {

	/**
	 * Because the fields are public, code may read or write them directly or through the
	 * accessors. Both routes reach the same field, since each setter is only an assignment.
	 */
	public String CreatedDate,openingbal,compayin,compayout,
		Bookingin,surchargein,surchargeout,paymentin,paymentout,
		revertin,revertout,refundin,refundout,closingbal;

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public String getOpeningbal() {
		return openingbal;
	}

	public void setOpeningbal(String openingbal) {
		this.openingbal = openingbal;
	}

	public String getCompayin() {
		return compayin;
	}

	public void setCompayin(String compayin) {
		this.compayin = compayin;
	}

	public String getCompayout() {
		return compayout;
	}

	public void setCompayout(String compayout) {
		this.compayout = compayout;
	}

	/**
	 * The Bookingin field begins with a capital B, while its accessors are getBookingin and
	 * setBookingin.
	 */
	public String getBookingin() {
		return Bookingin;
	}

	public void setBookingin(String bookingin) {
		Bookingin = bookingin;
	}

	public String getSurchargein() {
		return surchargein;
	}

	public void setSurchargein(String surchargein) {
		this.surchargein = surchargein;
	}

	public String getSurchargeout() {
		return surchargeout;
	}

	public void setSurchargeout(String surchargeout) {
		this.surchargeout = surchargeout;
	}

	public String getPaymentin() {
		return paymentin;
	}

	public void setPaymentin(String paymentin) {
		this.paymentin = paymentin;
	}

	public String getPaymentout() {
		return paymentout;
	}

	public void setPaymentout(String paymentout) {
		this.paymentout = paymentout;
	}

	public String getRevertin() {
		return revertin;
	}

	public void setRevertin(String revertin) {
		this.revertin = revertin;
	}

	public String getRevertout() {
		return revertout;
	}

	public void setRevertout(String revertout) {
		this.revertout = revertout;
	}

	public String getRefundin() {
		return refundin;
	}

	public void setRefundin(String refundin) {
		this.refundin = refundin;
	}

	public String getRefundout() {
		return refundout;
	}

	public void setRefundout(String refundout) {
		this.refundout = refundout;
	}

	public String getClosingbal() {
		return closingbal;
	}

	public void setClosingbal(String closingbal) {
		this.closingbal = closingbal;
	}

}
