package com.zenvizo.travel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A route of the older screens' route pickers with its tour dates (bean.Route each).
 */
public class Event implements Serializable {
	private String name;
	private String url;
	private List<Route> routeList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<Route> getRouteList() {
		return routeList;
	}

	public void setRouteList(List<Route> routeList) {
		this.routeList = routeList;
	}
}
