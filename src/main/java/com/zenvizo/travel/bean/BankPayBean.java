/*
 * Plain holder of one payment: its date, bank, amount and payer name, all kept as strings exactly
 * as set.
 */
package com.zenvizo.travel.bean;

/**
 * A payment of an order as the older order detail shows it (OrderAccountRecordAdapter).
 */
public class BankPayBean {
	private String payDate;
	private String bankName;
	/**
	 * The amount is text, so this class does no number parsing, rounding or arithmetic.
	 */
	private String amount;
	private String payerName;

	public String getPayDate() {
		return payDate;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPayerName() {
		return payerName;
	}

	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}
}
