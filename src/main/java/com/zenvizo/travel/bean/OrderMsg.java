/*
 * Plain holder of an order row's texts: number, status, orderer, the money figures, tour name and
 * date. Every field is a String, amounts included, so values are shown exactly as received.
 */
package com.zenvizo.travel.bean;

/**
 * An order row of the older order list (OrderFragment): the texts OrderAdapter shows.
 */
public class OrderMsg {
	private String orderNo;
	/**
	 * The status is text, so any comparison against it must be a string comparison.
	 */
	private String state;
	private String orderUser;
	/**
	 * money, payAmount and totalAmount are separate strings. Nothing here ties them together or
	 * checks that they add up.
	 */
	private String money;
	private String payAmount;
	private String activeName;
	private String date;
	private String totalAmount;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getOrderUser() {
		return orderUser;
	}

	public void setOrderUser(String orderUser) {
		this.orderUser = orderUser;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public String getActiveName() {
		return activeName;
	}

	public void setActiveName(String activeName) {
		this.activeName = activeName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
}
