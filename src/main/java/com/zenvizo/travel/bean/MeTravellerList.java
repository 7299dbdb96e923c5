/*
 * Wraps an ArrayList of MeTraveller that starts empty. Its concrete ArrayList type matches
 * RollCallPersonAdapter's constructor, so it can be passed there directly.
 */
package com.zenvizo.travel.bean;

import java.util.ArrayList;

/**
 * 个人获取到的旅友列表
 * 
 */
public class MeTravellerList extends Entity {
	private ArrayList<MeTraveller> meTravellerlist = new ArrayList<MeTraveller>();

	/**
	 * @return 返回旅友列表
	 */
	public ArrayList<MeTraveller> getMeTravellerlist() {
		return meTravellerlist;
	}

	/**
	 * 设置旅友列表内容
	 * 
	 * @param meTravellerlist 旅友列表
	 */
	public void setMeTravellerlist(ArrayList<MeTraveller> meTravellerlist) {
		this.meTravellerlist = meTravellerlist;
	}

}
