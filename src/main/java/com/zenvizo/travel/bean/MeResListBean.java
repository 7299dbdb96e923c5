/*
 * Wraps a list of ResBean results. The list starts empty, so the getter returns an empty list
 * until a setter replaces it.
 */
package com.zenvizo.travel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人获取到的资源(包括我的资源，收藏的资源，或者搜索的资源)
 * 
 */
public class MeResListBean extends Entity {
	private List<ResBean> meReslist = new ArrayList<ResBean>();

	public List<ResBean> getMeReslist() {
		return meReslist;
	}

	public void setMeReslist(List<ResBean> meReslist) {
		this.meReslist = meReslist;
	}

}
