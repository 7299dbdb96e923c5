package com.zenvizo.travel.bean;

/**
 * A letter of the quick bar and the list position its group starts at.
 */
public class QuickbarBean {
	private int indexPos;
	private String title;

	public int getIndexPos() {
		return indexPos;
	}

	public void setIndexPos(int indexPos) {
		this.indexPos = indexPos;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
