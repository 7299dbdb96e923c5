/*
 * Carries one saved traveller between screens as a Serializable value: personal text fields that
 * are stored and returned unchanged, plus a raw list of certificates. Nothing here checks, trims
 * or parses a value, so birthday and phone keep whatever form the caller gives.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable common contact. certificates holds TravelGroup records laid out as in
 * JsonModelParser.parseTraveller.
 */
public class TravellerInfo implements Serializable {
	private String relativeId;

	private String name;

	private String sex;

	private String phone;

	private String otherPhone;

	private String birthday;

	private String startAddress;

	private String remark;

	/**
	 * Serializing this object writes this list and each certificate in it, so the elements must be
	 * Serializable too.
	 */
	private ArrayList certificates;

	public String getRelativeId() {
		return relativeId;
	}

	public void setRelativeId(String relativeId) {
		this.relativeId = relativeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getOtherPhone() {
		return otherPhone;
	}

	public void setOtherPhone(String otherPhone) {
		this.otherPhone = otherPhone;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Returns the held list, not a copy; edits made through it change this traveller.
	 */
	public ArrayList getCertificates() {
		return certificates;
	}

	/**
	 * Callers pass ArrayList instances under the List type.
	 */
	public void setCertificates(List certificates) {
		// A List that is not an ArrayList fails this cast with ClassCastException; null passes and
		// is kept.
		this.certificates = (ArrayList) certificates;
	}
}
