package com.zenvizo.travel.bean;

import java.io.Serializable;

/**
 * A fixed choice of the older forms' spinners (AppConfig): the value sent to the server and the
 * name shown.
 */
public class SimpleCategory implements Serializable {
	private String idStr;
	private String name;

	public SimpleCategory(String idStr, String name) {
		this.idStr = idStr;
		this.name = name;
	}

	public String getIdStr() {
		return idStr;
	}

	public String getName() {
		return name;
	}
}
