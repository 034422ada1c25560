/*
 * Holds ten String values with a plain getter and setter each: amtint13, countforloop1,
 * fnlsplitmsg, rid, rmob, bbstr12, bbstr22, bbstr32, bbstr42 and fnlimpsneft. The class keeps no
 * other state and contains no logic, so it only carries these values between callers.
 */
package com.mobile.recharge.otava.model;

public class FinalTransferModel {
	
	/**
	 * Every value here is a String. No conversion, range check or null check happens in this
	 * class, so a caller that needs a number must parse it.
	 */
	private String amtint13;
	private String countforloop1;
	private String fnlsplitmsg;
	private String rid;
	private String rmob;
	/**
	 * bbstr12, bbstr22, bbstr32 and bbstr42 are four independent fields. Nothing here ties them
	 * together or requires all four to be set.
	 */
	private String bbstr12;
	private String bbstr22;
	private String bbstr32;
	private String bbstr42;
	private String fnlimpsneft;
	
	public String getAmtint13() {
		return amtint13;
	}
	public void setAmtint13(String amtint13) {
		this.amtint13 = amtint13;
	}
	public String getCountforloop1() {
		return countforloop1;
	}
	public void setCountforloop1(String countforloop1) {
		this.countforloop1 = countforloop1;
	}
	public String getFnlsplitmsg() {
		return fnlsplitmsg;
	}
	public void setFnlsplitmsg(String fnlsplitmsg) {
		this.fnlsplitmsg = fnlsplitmsg;
	}
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getRmob() {
		return rmob;
	}
	public void setRmob(String rmob) {
		this.rmob = rmob;
	}
	public String getBbstr12() {
		return bbstr12;
	}
	public void setBbstr12(String bbstr12) {
		this.bbstr12 = bbstr12;
	}
	public String getBbstr22() {
		return bbstr22;
	}
	public void setBbstr22(String bbstr22) {
		this.bbstr22 = bbstr22;
	}
	public String getBbstr32() {
		return bbstr32;
	}
	public void setBbstr32(String bbstr32) {
		this.bbstr32 = bbstr32;
	}
	public String getBbstr42() {
		return bbstr42;
	}
	public void setBbstr42(String bbstr42) {
		this.bbstr42 = bbstr42;
	}
	public String getFnlimpsneft() {
		return fnlimpsneft;
	}
	public void setFnlimpsneft(String fnlimpsneft) {
		this.fnlimpsneft = fnlimpsneft;
	}

}
