package com.zenvizo.travel.bean;

/**
 * A bank account of the club that receives payments (ReceiveMoney's spinner): id and bank name.
 */
public class ClubAccount {
	private String id;
	private String name;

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
}
