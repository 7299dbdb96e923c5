/*
 * Carries one tour date of a group between screens as a Serializable value. Each setter stores its
 * argument in the matching field and each getter returns that field unchanged, so nothing here
 * checks, trims or parses a value; a price such as "12.50" stays text until a caller converts it.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable tour date of a group: ids, prices, counts and dates are strings stored as given.
 * full reads false until set. roles is kept by reference and must be set before getRoles is
 * read.
 */
public class AaMember implements Serializable {
	private String groupId;

	private String title;

	private String startDate;

	private String endTime;

	private String status;

	private String adultPrice;

	private String childPrice;

	private String vipPrice;

	private String confirmPeople;

	private String totalPeople;

	private String shareUrl;

	private String tourPriceType;

	private String userImage;

	private boolean full;

	/**
	 * Raw list of the date's roles. Serializing this object also writes the list and each element
	 * in it, so every element must itself be Serializable or the write fails.
	 */
	private ArrayList roles;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAdultPrice() {
		return adultPrice;
	}

	public void setAdultPrice(String adultPrice) {
		this.adultPrice = adultPrice;
	}

	public String getChildPrice() {
		return childPrice;
	}

	public void setChildPrice(String childPrice) {
		this.childPrice = childPrice;
	}

	public String getVipPrice() {
		return vipPrice;
	}

	public void setVipPrice(String vipPrice) {
		this.vipPrice = vipPrice;
	}

	public String getConfirmPeople() {
		return confirmPeople;
	}

	public void setConfirmPeople(String confirmPeople) {
		this.confirmPeople = confirmPeople;
	}

	public String getTotalPeople() {
		return totalPeople;
	}

	public void setTotalPeople(String totalPeople) {
		this.totalPeople = totalPeople;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setTourPriceType(String tourPriceType) {
		this.tourPriceType = tourPriceType;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public void setFull(boolean full) {
		this.full = full;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding to or removing from it changes this
	 * object.
	 */
	public ArrayList getRoles() {
		return roles;
	}

	/**
	 * Callers pass ArrayList instances under the List type.
	 */
	public void setRoles(List roles) {
		// A List of another class, such as the one Arrays.asList returns, fails this cast with
		// ClassCastException; null passes the cast and leaves roles null.
		this.roles = (ArrayList) roles;
	}
}
