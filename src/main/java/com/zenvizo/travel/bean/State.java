package com.zenvizo.travel.bean;

import java.io.Serializable;

/**
 * A status choice of the older screens' filters and spinners: its name, and its id as text (an
 * order status value) or as a number (a tour status).
 */
public class State implements Serializable {
	private String name;
	private String idStr;
	private int id;

	public State(String name, String idStr) {
		this.name = name;
		this.idStr = idStr;
	}

	public State(String name, int id) {
		this(name, String.valueOf(id));
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getIdStr() {
		return idStr;
	}

	public int getId() {
		return id;
	}
}
