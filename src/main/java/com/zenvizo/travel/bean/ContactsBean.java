/*
 * Holds a person's basic data (id, names, phone, email, sex, category), a pick state and an
 * optional certificate. It implements Serializable, like its nested Certificates, so the whole
 * object can be serialized in one piece.
 */
package com.zenvizo.travel.bean;

import java.io.Serializable;

/**
 * A person the contact pickers list and return; state -1 marks one already chosen. certificates
 * holds the certificate of the asked pass type (the traveller picker).
 */
public class ContactsBean implements Serializable {
	private String id;
	private String name;
	private String nickName;
	private String phone;
	private String email;
	private String sex;
	private String category;
	/**
	 * Defaults to 0 until setState is called. No values are checked.
	 */
	private int state;
	/**
	 * Stays null until setCertificates is called.
	 */
	private Certificates certificates;

	/**
	 * Certificates is an inner, non-static class. Each instance holds a reference to its enclosing
	 * ContactsBean, so serializing it also serializes that bean, which is why both types must stay
	 * Serializable.
	 */
	public class Certificates implements Serializable {
		public String birthday, pinyinFirstName, pinyinLastName, no, expireDate, remark, id, type;
		/**
		 * status defaults to false. Every other field is a public string with no checks.
		 */
		public boolean status;
	}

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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public Certificates getCertificates() {
		return certificates;
	}

	public void setCertificates(Certificates certificates) {
		this.certificates = certificates;
	}
}
