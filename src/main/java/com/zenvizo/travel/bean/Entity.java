package com.zenvizo.travel.bean;

import java.io.Serializable;

/**
 * Base of the older beans that FileCache keeps, each under its cache key.
 */
public class Entity implements Serializable {
	private String cacheKey;

	public String getCacheKey() {
		return cacheKey;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}
}
