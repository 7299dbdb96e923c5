/*
 * Holds a filled-in apply form: adult and child counts, a message, the contact person and the
 * chosen route. It takes its cache key and Serializable from Entity, so a draft is written out
 * together with its person and route.
 */
package com.zenvizo.travel.bean;

/**
 * An apply form's draft (ActiveApply), kept in FileCache until it is sent.
 */
public class ApplyBean extends Entity {
	/**
	 * Counts default to 0 when unset, and no range is enforced.
	 */
	private int adults_count;
	private int children_count;
	private String msg;
	/**
	 * ContactsBean and Route are both Serializable, which serializing the whole draft requires.
	 */
	private ContactsBean person;
	private Route route;

	public int getAdults_count() {
		return adults_count;
	}

	public void setAdults_count(int adults_count) {
		this.adults_count = adults_count;
	}

	public int getChildren_count() {
		return children_count;
	}

	public void setChildren_count(int children_count) {
		this.children_count = children_count;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public ContactsBean getPerson() {
		return person;
	}

	public void setPerson(ContactsBean person) {
		this.person = person;
	}

	public void setRoute(Route route) {
		this.route = route;
	}
}
