package com.zenvizo.travel.bean;

/**
 * A phone book entry: name, number and the first letter it is grouped under.
 */
public class TopContactsBean {
	private String index;
	private String name;
	private String num;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
