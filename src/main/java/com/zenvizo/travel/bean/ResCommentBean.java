/*
 * Holds one comment's id, writer id, date, text and picture URL list. ResDetailCommentAdapter
 * reads the writer, date, text and pictures from it.
 */
package com.zenvizo.travel.bean;

import java.util.ArrayList;

/**
 * A comment on a resource: its writer, date, text and picture URLs.
 */
public class ResCommentBean {
	private String id;
	private String createId;
	private String createDate;
	private String content;
	/**
	 * Starts empty, so the picture grid gets a non-null list until setPisList replaces it. The
	 * list is handed out by reference.
	 */
	private ArrayList<String> pisList = new ArrayList<String>();

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateId() {
		return createId;
	}

	public void setCreateId(String createId) {
		this.createId = createId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<String> getPisList() {
		return pisList;
	}

	public void setPisList(ArrayList<String> pisList) {
		this.pisList = pisList;
	}
}
