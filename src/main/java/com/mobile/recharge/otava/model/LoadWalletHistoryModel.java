/*
 * Holds one wallet-load history record as eleven strings, each with a plain getter and setter. The
 * record covers an id, the child bank name and account number, a transfer id, the payment type,
 * the requested and approved amounts, a remark, the created date, a payment status and parent bank
 * details.
 */
package com.mobile.recharge.otava.model;

public class LoadWalletHistoryModel {
	private String Id;
	private String ChildBankName;
	private String ChildAccountNo;
	private String TransferId;
	private String PaymentType;
	/**
	 * Amount and ApproveAmount are separate text fields. Nothing here relates them, so an approved
	 * value may differ from the requested one or be absent.
	 */
	private String Amount;
	private String ApproveAmount;
	private String Remark;
	private String CreatedDate;
	/**
	 * PaymetStatus uses this same spelling in its field and in getPaymetStatus and
	 * setPaymetStatus, so callers must use that exact name.
	 */
	private String PaymetStatus;
	/**
	 * parentBankDetails is a single string that starts with a lowercase letter, unlike the other
	 * fields; its accessors sit right after those for Id.
	 */
	private String parentBankDetails;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getParentBankDetails() {
		return parentBankDetails;
	}
	public void setParentBankDetails(String parentBankDetails) {
		this.parentBankDetails = parentBankDetails;
	}
	public String getChildBankName() {
		return ChildBankName;
	}
	public void setChildBankName(String childBankName) {
		ChildBankName = childBankName;
	}
	public String getChildAccountNo() {
		return ChildAccountNo;
	}
	public void setChildAccountNo(String childAccountNo) {
		ChildAccountNo = childAccountNo;
	}
	public String getTransferId() {
		return TransferId;
	}
	public void setTransferId(String transferId) {
		TransferId = transferId;
	}
	public String getPaymentType() {
		return PaymentType;
	}
	public void setPaymentType(String paymentType) {
		PaymentType = paymentType;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getApproveAmount() {
		return ApproveAmount;
	}
	public void setApproveAmount(String approveAmount) {
		ApproveAmount = approveAmount;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public String getPaymetStatus() {
		return PaymetStatus;
	}

	public void setPaymetStatus(String paymetStatus) {
		PaymetStatus = paymetStatus;
	}
}
