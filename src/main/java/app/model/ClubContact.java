package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable club resource: id, title, contact name, phone and tags, stored as given.
 */
public class ClubContact implements Serializable {
	private String id;

	private String title;

	private String contactName;

	private String phone;

	private ArrayList tags;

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

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public ArrayList getTags() {
		return tags;
	}

	/**
	 * Callers pass ArrayList instances under the List type.
	 */
	public void setTags(List tags) {
		this.tags = (ArrayList) tags;
	}
}
