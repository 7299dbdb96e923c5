package com.zenvizo.travel.bean;

/**
 * 自定义 Leader 或者 Founder的对外资源描述类
 * 
 */
public class LFActionResourceBean {
	/**
	 * Public fields with no getters. Each value is free text.
	 */
	public String resourceName; // 资源名称，例如集合地点

	public String resourcePhone; // 资源联系电话

	public String tagName; // 例如——三人组 ，需要公开的 ；注：活动领队隐藏此参数
}
