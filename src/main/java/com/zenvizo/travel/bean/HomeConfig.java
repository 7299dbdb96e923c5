/*
 * Holds the travel types and one route. The type list starts empty, so its getter returns a list
 * rather than null unless the setter is given null.
 */
package com.zenvizo.travel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页获取的旅游类型列表以及对应的路线
 * 
 */
public class HomeConfig extends Entity {
	private List<TravelType> travelTypeList = new ArrayList<TravelType>();
	private Route route;

	public List<TravelType> getTravelTypeList() {
		return travelTypeList;
	}

	public void setTravelTypeList(List<TravelType> travelTypeList) {
		this.travelTypeList = travelTypeList;
	}

	public Route getRoute() {
		return route;
	}

	public void setRoute(Route route) {
		this.route = route;
	}

}
