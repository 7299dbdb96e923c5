/*
 * Holds one contact's text fields; each setter stores its argument and each getter returns it
 * unchanged, with no checks.
 */
package app.model;

import java.io.Serializable;

/**
 * Serializable contact of an order item: id, name, nickname, phone and gender as given.
 */
public class ContactInfo implements Serializable {
	private String id;

	private String name;

	private String nickName;

	private String phone;

	private String gender;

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

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * gender is kept as whatever text the caller gives; nothing here limits it to a set of values.
	 */
	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}
}
