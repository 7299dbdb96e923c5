package com.zenvizo.travel.bean;

import java.io.Serializable;

/**
 * A resource label: id and name; state -1 marks one already chosen.
 */
public class LabelBean implements Serializable {
	private String id;
	private String label;
	private int state;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
