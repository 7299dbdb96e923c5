package com.zenvizo.travel.bean;

/**
 * A remark of an order as the older order detail shows it (OrderRemarkAdapter).
 */
public class Remark {
	private String date;
	private String name;
	private String remark;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
