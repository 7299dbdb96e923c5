package com.zenvizo.travel.bean;

/**
 * 自定义 Leader 或者 Founder 的行程单名单描述类
 * 
 */
public class LFNameListBean {
	public String nickname; // 例如——皮皮狗
	public String name; // 名字 ；例如——张三
	public String sex; // 例如——男
	public String phone; // 联系电话
	/**
	 * Kept as a String, not a number.
	 */
	public String state; // 占位用的状态位，现在应该没什么用了，或许后续可以再留一个参与、放弃、占位，缺席这样的标识
}
