/*
 * Holds one traveller of an order, entirely as strings: relative id and type, birth and expiry
 * dates, gender, mobile, nickname and its flag, pass number, name on the pass, pass type, pinyin
 * name, real name and remark. No field is validated or converted, so dates, flags and types keep
 * whatever text they were given.
 */
package com.zenvizo.travel.bean;

/**
 * A traveller of an order as the older screens show it (OrderDetails, OrderPersonModify).
 */
public class VisitorBean {
	private String relativeId;
	private String relativeType;
	/**
	 * Both dates are stored as text, so their format and any comparisons are up to the caller.
	 */
	private String birthDate;
	private String expireDate;
	private String gender;
	private String mobile;
	private String nickName;
	/**
	 * A String rather than a boolean. Its values are not constrained here.
	 */
	private String nickname_flag;
	private String passNum;
	/**
	 * The name on the pass is kept apart from realName, so the two can differ.
	 */
	private String passRealName;
	private String passType;
	/**
	 * A single string, unlike ContactsDetailBean, which splits pinyin into first and last parts.
	 */
	private String pinyinName;
	private String realName;
	private String remark;

	public String getRelativeId() {
		return relativeId;
	}

	public void setRelativeId(String relativeId) {
		this.relativeId = relativeId;
	}

	public void setRelativeType(String relativeType) {
		this.relativeType = relativeType;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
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

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNickname_flag() {
		return nickname_flag;
	}

	public void setNickname_flag(String nickname_flag) {
		this.nickname_flag = nickname_flag;
	}

	public String getPassNum() {
		return passNum;
	}

	public void setPassNum(String passNum) {
		this.passNum = passNum;
	}

	public void setPassRealName(String passRealName) {
		this.passRealName = passRealName;
	}

	public String getPassType() {
		return passType;
	}

	public void setPassType(String passType) {
		this.passType = passType;
	}

	public String getPinyinName() {
		return pinyinName;
	}

	public void setPinyinName(String pinyinName) {
		this.pinyinName = pinyinName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
