/*
 * Holds one DTH scheme entry as six strings, each with a plain getter and setter: an id, the
 * service id and name, the scheme type, the scheme amount and a remark.
 */
package com.mobile.recharge.otava.model;

public class DthPlanModel {

	private String Id;


	private String DthServiceId;
	private String DthServiceName;
	private String SchemeType;
	/**
	 * SchemeAmount is stored as text, so sorting or summing amounts needs parsing by the caller;
	 * for example, a string sort places "100" before "99".
	 */
	private String SchemeAmount;
	private String Remark;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getDthServiceId() {
		return DthServiceId;
	}
	public void setDthServiceId(String dthServiceId) {
		DthServiceId = dthServiceId;
	}
	public String getDthServiceName() {
		return DthServiceName;
	}
	public void setDthServiceName(String dthServiceName) {
		DthServiceName = dthServiceName;
	}
	public String getSchemeType() {
		return SchemeType;
	}
	public void setSchemeType(String schemeType) {
		SchemeType = schemeType;
	}
	public String getSchemeAmount() {
		return SchemeAmount;
	}
	public void setSchemeAmount(String schemeAmount) {
		SchemeAmount = schemeAmount;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	
}
