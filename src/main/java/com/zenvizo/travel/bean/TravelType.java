package com.zenvizo.travel.bean;

import java.io.Serializable;

/**
 * A route type of the home menu: its name, picture and id.
 */
public class TravelType implements Serializable {
	private String id;
	private String travelName;
	private String imgUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTravelName() {
		return travelName;
	}

	public void setTravelName(String travelName) {
		this.travelName = travelName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
