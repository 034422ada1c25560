/*
 * Holds one credit-ledger entry as String fields, each with a plain getter and setter. These
 * include the credit type and its name, payment type id and name, amount, current amount, remark,
 * user name, recharge id, transfer id, created date, debit type, a debit user name and a field
 * named i.
 */
package com.mobile.recharge.otava.model;

public class CreditListModel {
	private String CreditTypeName;
	private String CreditType;
	private String PaymentTypeId;
	/**
	 * Amount and CurrentAmount are stored as text, and nothing here relates them or checks that
	 * they are numeric.
	 */
	private String Amount;
	private String CurrentAmount;
	private String Remark;
	private String UserName;
	private String RechargeId;
	private String PayTrfId;
	private String PaymentTypeName;
	private String CreatedDate;
	/**
	 * A single statement declares two String fields, DebitType and i. The field i is read and
	 * written through getI and setI.
	 */
	private String DebitType,i;

    public String getDebitUserName() {
        return DebitUserName;
    }

    public void setDebitUserName(String debitUserName) {
        DebitUserName = debitUserName;
    }

    /**
     * DebitUserName is declared after its accessors, which is legal Java and does not change
     * behaviour.
     */
    private String DebitUserName;

	public String getI() {
		return i;
	}

	public void setI(String i) {
		this.i = i;
	}

	public String getCreditTypeName() {
		return CreditTypeName;
	}

	public void setCreditTypeName(String creditTypeName) {
		CreditTypeName = creditTypeName;
	}

	public String getCreditType() {
		return CreditType;
	}

	public void setCreditType(String creditType) {
		CreditType = creditType;
	}

	public String getPaymentTypeId() {
		return PaymentTypeId;
	}

	public void setPaymentTypeId(String paymentTypeId) {
		PaymentTypeId = paymentTypeId;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getCurrentAmount() {
		return CurrentAmount;
	}

	public void setCurrentAmount(String currentAmount) {
		CurrentAmount = currentAmount;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getRechargeId() {
		return RechargeId;
	}

	public void setRechargeId(String rechargeId) {
		RechargeId = rechargeId;
	}

	public String getPayTrfId() {
		return PayTrfId;
	}

	public void setPayTrfId(String payTrfId) {
		PayTrfId = payTrfId;
	}

	public String getPaymentTypeName() {
		return PaymentTypeName;
	}

	public void setPaymentTypeName(String paymentTypeName) {
		PaymentTypeName = paymentTypeName;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public String getDebitType() {
		return DebitType;
	}

	public void setDebitType(String debitType) {
		DebitType = debitType;
	}
	
}
