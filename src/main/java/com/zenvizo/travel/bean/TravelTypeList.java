/*
 * Wraps an ArrayList of TravelType. The list starts null, so the getter returns null until it is
 * set.
 */
package com.zenvizo.travel.bean;

import java.util.ArrayList;

/**
 * 旅游类型列表，如：方案1。。。。
 * 
 */
public class TravelTypeList extends Entity {

	private ArrayList<TravelType> travelTypeList;

	public ArrayList<TravelType> getTravelTypeList() {
		return travelTypeList;
	}

	public void setTravelTypeList(ArrayList<TravelType> travelTypeList) {
		this.travelTypeList = travelTypeList;
	}

}
