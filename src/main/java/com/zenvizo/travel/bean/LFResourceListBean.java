package com.zenvizo.travel.bean;

import java.util.ArrayList;

/**
 * 自定义 Leader 或者 Founder行程单资源描述类
 * 
 */
public class LFResourceListBean {
	public String resourceName; // 资源名称，例如旅游路线名
	public String resourceRoute; // 例如——【水之溪】-【云上凤凰城】-【翠湖公园】
	public String imageUrl; // 例如——network_local
	/**
	 * Not initialised, so it is null until assigned.
	 */
	public ArrayList<String> resourceTags; // 例如——亲子游，情侣游，5日游，8月（可选）
}
