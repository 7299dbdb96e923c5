/*
 * Serializable holder of a tour's id, name, start date, the user's role, and the applied and
 * maximum place counts.
 */
package com.zenvizo.travel.bean;

import java.io.Serializable;

/**
 * A route tour of the older screens: id, name, start date, places and the user's role.
 */
public class Route implements Serializable {
	private String id;
	private String name;
	private String date;
	private String role;
	/**
	 * Both counts default to 0, and nothing here compares them. For example, applyNum 12 with
	 * maxNum 10 is stored as given.
	 */
	private int applyNum;
	private int maxNum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getRole() {
		return role;
	}

	public int getApplyNum() {
		return applyNum;
	}

	public int getMaxNum() {
		return maxNum;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setApplyNum(int applyNum) {
		this.applyNum = applyNum;
	}

	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}
}
