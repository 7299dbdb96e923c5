/*
 * Wraps a list of Route activities. The list starts empty, so the getter returns an empty list
 * until it is replaced.
 */
package com.zenvizo.travel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人获取到的活动列表，如：收藏的活动，进行中的活动，或者搜索活动
 * 
 */
public class MeRouteList extends Entity {
	private List<Route> meActivelist = new ArrayList<Route>();

	public List<Route> getMeActivelist() {
		return meActivelist;
	}

	public void setMeActivelist(List<Route> meActivelist) {
		this.meActivelist = meActivelist;
	}

}
