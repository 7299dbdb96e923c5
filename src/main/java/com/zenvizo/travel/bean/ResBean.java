/*
 * Serializable holder of a resource's id, name, contact, phone and a list of label names.
 */
package com.zenvizo.travel.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A resource as the older lists show it: name, contact, phone and label names.
 */
public class ResBean implements Serializable {
	private String id;
	private String resName;
	private String cantact;
	private String phone;
	/**
	 * Starts as an empty list, so getLabList returns non-null unless setLabList(null) is called.
	 * The list is stored and returned by reference, so callers that edit it change the bean.
	 */
	private ArrayList<String> labList = new ArrayList<String>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public String getCantact() {
		return cantact;
	}

	public void setCantact(String cantact) {
		this.cantact = cantact;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public ArrayList<String> getLabList() {
		return labList;
	}

	public void setLabList(ArrayList<String> labList) {
		this.labList = labList;
	}
}
