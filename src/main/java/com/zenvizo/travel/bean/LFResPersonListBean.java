package com.zenvizo.travel.bean;

/**
 * 自定义 Leader 或者 Founder 的对外公开通讯录描述类
 * 
 */
public class LFResPersonListBean {
	/**
	 * Same fields as LFNameListBean except state.
	 */
	public String name;
	public String sex;
	public String phone;
	public String nickname;
}
