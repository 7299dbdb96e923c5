/*
 * Plain holder of a feed message: content, date, title, type, poster name, two separate
 * identifiers (id and messageId) and a read flag. Nothing here links the two ids or checks the
 * type.
 */
package com.zenvizo.travel.bean;

/**
 * A message of the home feed: an order or a route (type), with its host id and read flag.
 */
public class Dynamic {
	private String content;
	private String date;
	/**
	 * id and messageId are independent fields, and setting one leaves the other unchanged.
	 */
	private String id;
	private String title;
	/**
	 * Free text: the allowed values are not restricted here.
	 */
	private String type;
	private String userName;
	private String messageId;
	/**
	 * Defaults to false, so a message counts as unread until setRead(true) is called.
	 */
	private boolean read;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
