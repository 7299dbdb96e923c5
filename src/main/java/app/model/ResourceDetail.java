/*
 * Holds the fields of one club resource's detail for a screen to read; every setter stores its
 * argument and every getter returns the field unchanged.
 */
package app.model;

import java.util.List;

/**
 * Detail of a club resource. avgStar reads 0 until set; the rest are strings as given, and pics
 * the picture URLs.
 */
public class ResourceDetail {
	private int avgStar;

	private String comments;

	private String contactName;

	/**
	 * latitude and longitude stay strings, so a caller must parse them and handle a null or
	 * non-numeric value itself.
	 */
	private String latitude;

	private String longitude;

	private String mobile;

	private String others;

	/**
	 * setPics keeps the caller's list by reference and getPics returns that same list, so later
	 * changes to it show here.
	 */
	private List pics;

	public int getAvgStar() {
		return avgStar;
	}

	public void setAvgStar(int avgStar) {
		this.avgStar = avgStar;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOthers() {
		return others;
	}

	public void setOthers(String others) {
		this.others = others;
	}

	public List getPics() {
		return pics;
	}

	public void setPics(List pics) {
		this.pics = pics;
	}
}
