/*
 * Holds one commission row as five strings, each with a plain getter and setter: recharge type,
 * commission type, service name, commission and surcharge.
 */
package com.mobile.recharge.otava.model;

public class CommissionModel {
	
	private String RechargeType;
	private String CommissionType;

	private String ServiceName;
	/**
	 * Commission and SurCharge are kept as text, so any caller doing arithmetic must parse them
	 * and handle empty or non-numeric values itself.
	 */
	private String Commission;
	private String SurCharge;
	public String getRechargeType() {
		return RechargeType;
	}
	public void setRechargeType(String rechargeType) {
		RechargeType = rechargeType;
	}
	public String getCommissionType() {
		return CommissionType;
	}
	public void setCommissionType(String commissionType) {
		CommissionType = commissionType;
	}
	public String getServiceName() {
		return ServiceName;
	}
	public void setServiceName(String serviceName) {
		ServiceName = serviceName;
	}
	public String getCommission() {
		return Commission;
	}
	public void setCommission(String commission) {
		Commission = commission;
	}
	public String getSurCharge() {
		return SurCharge;
	}
	public void setSurCharge(String surCharge) {
		SurCharge = surCharge;
	}
	
	

}
