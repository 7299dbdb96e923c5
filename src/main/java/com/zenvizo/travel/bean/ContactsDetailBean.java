/*
 * Holds one person's full record as strings: real name, nickname, gender, phones, email, QQ,
 * emergency contact, address, boarding place, remark, type and relation. It also holds up to three
 * nested certificate holders. Each holder is an inner class with public string fields, created
 * from an enclosing bean and stored through its own setter. Nothing is validated or converted.
 */
package com.zenvizo.travel.bean;

/**
 * One person's details as the contact detail screen shows them, with at most one certificate of
 * each kind (ID card, passport, other).
 */
public class ContactsDetailBean {
	/**
	 * Every scalar field is a String, gender included, so any parsing or checks are up to the
	 * caller.
	 */
	private String id, realName, nickname, gender, mobile, telephone, email, qq, emerName, emerPhone, address, aboardPlace,
			remark, type, relation;
	/**
	 * Each of the three holders stays null until its setter is called, so a person may have none,
	 * some or all of them.
	 */
	private IDCardMsg iDCardMsg;
	private PassportMsg passportMsg;
	private OtherMsg otherMsg;

	/**
	 * Inner, non-static class: creating one needs an enclosing instance, for example bean.new
	 * IDCardMsg().
	 */
	public class IDCardMsg {
		public String num;
	}

	public class PassportMsg {
		/**
		 * The pass holder's name is split into pinyin first and last parts, and both dates are
		 * plain text.
		 */
		public String birthday, pinyinFirstName, no, expireDate, pinyinLastName;
	}

	public class OtherMsg {
		/**
		 * Carries the same fields as the passport holder plus a remark.
		 */
		public String birthday, pinyinFirstName, no, expireDate, pinyinLastName, remark;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getEmerName() {
		return emerName;
	}

	public void setEmerName(String emerName) {
		this.emerName = emerName;
	}

	public String getEmerPhone() {
		return emerPhone;
	}

	public void setEmerPhone(String emerPhone) {
		this.emerPhone = emerPhone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAboardPlace(String aboardPlace) {
		this.aboardPlace = aboardPlace;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	/**
	 * The accessor names follow the field's spelling, iDCardMsg, so reflection-based tools see the
	 * property under that name.
	 */
	public IDCardMsg getiDCardMsg() {
		return iDCardMsg;
	}

	public void setiDCardMsg(IDCardMsg iDCardMsg) {
		this.iDCardMsg = iDCardMsg;
	}

	public PassportMsg getPassportMsg() {
		return passportMsg;
	}

	public void setPassportMsg(PassportMsg passportMsg) {
		this.passportMsg = passportMsg;
	}

	public OtherMsg getOtherMsg() {
		return otherMsg;
	}

	public void setOtherMsg(OtherMsg otherMsg) {
		this.otherMsg = otherMsg;
	}
}
