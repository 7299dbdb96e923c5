/*
 * Serializable holder of a traveller's id, name, nickname, phone, sex and roll-call state. Every
 * field is set and read directly.
 */
package com.zenvizo.travel.bean;

import java.io.Serializable;

/**
 * A traveller of one of my tours, with the roll-call state: 0 not answered, 1 here, 2 absent.
 */
public class MeTraveller implements Serializable {
	private String id;
	private String name;
	private String nickName;
	private String phone;
	private String sex;
	/**
	 * An int defaults to 0, which on the documented scale means not answered, so a traveller whose
	 * state was never set counts as not answered. setState accepts any int without checking the
	 * range.
	 */
	private int state;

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

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
