/*
 * Groups activities by name, each with its dated routes, plus the two icon resources used for the
 * left side.
 */
package com.zenvizo.travel.bean;

import java.util.ArrayList;

public class OrderSearchNameBean {
	public ArrayList<Active> activeList = new ArrayList<Active>();
	public int press_left_res; // 每一组子数据中 ；最外面的那一个左边显示的资源
	public int normal_left_res; // 每一组子数据中 ；其余非最外面那一个左边显示的资源
	public String primary; // 当【主角】没有数据时使用此变量

	/**
	 * Non-static inner class, so every Active needs an enclosing OrderSearchNameBean instance.
	 */
	public class Active {
		public String name; // 活动名字
		public ArrayList<Route> dateList = new ArrayList<Route>(); // 活动日期列表
	}
}
