/*
 * Serializable holder for one travel group: id, title, start and end dates, status, role, share
 * link, remark, timestamps, a note, a sync flag and a traveller list. Several field names match
 * GroupColumns, but this class does no database work. All dates and timestamps are kept as
 * unparsed strings.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TravelGroup implements Serializable {
	private String groupId;

	private String title;

	private String startDate;

	private String endDate;

	private String tourStatus;
	
	private String role;

	private String shareUrl;
	
	private String remark;
	
	private String createdDate;
	
	private String modifiedDate;
	
	private String note;
	
	/**
	 * Defaults to false until setSynced is called.
	 */
	private boolean synced;

	/**
	 * A raw ArrayList held by reference: the setter keeps the caller's list and the getter returns
	 * it. Serializing a group throws NotSerializableException if any element is not Serializable.
	 */
	private ArrayList travellers;

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setTravellers(ArrayList travellers) {
		this.travellers = travellers;
	}

	public void setSynced(boolean synced) {
		this.synced = synced;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTourStatus() {
		return tourStatus;
	}

	public void setTourStatus(String tourStatus) {
		this.tourStatus = tourStatus;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public boolean isSynced() {
		return synced;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public ArrayList getTravellers() {
		return travellers;
	}
}
