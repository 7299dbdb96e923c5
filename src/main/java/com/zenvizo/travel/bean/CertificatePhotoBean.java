/*
 * Serializable holder for one certificate photo. It pairs the photo's ID, config text, key, and
 * compressed, network and local image paths with an upload flag and a type code. It only stores
 * and returns values, with no checks, so any field may be null.
 */
package com.zenvizo.travel.bean;

import java.io.Serializable;

/**
 * 服务器返回的证件照相关信息
 * 
 */
public class CertificatePhotoBean implements Serializable {

	private String certificateId;
	/**
	 * Kept as a raw JSON string; no parsing happens here.
	 */
	private String jsonConfig;
	private String uukey;
	private String compressUrl;
	/**
	 * Held as text rather than a boolean, so callers compare string values.
	 */
	private String isUpLoadSuccess;
	private int type; // 0：新增的 ；1：修改的；2：系统加载的
	private String netUrl; // 证件照相的的网络的地址
	private String localUrl; // 证件照相对应的本地图片地址

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getIsUpLoadSuccess() {
		return isUpLoadSuccess;
	}

	public void setIsUpLoadSuccess(String isUpLoadSuccess) {
		this.isUpLoadSuccess = isUpLoadSuccess;
	}

	public String getCertificateId() {
		return certificateId;
	}

	public void setCertificateId(String certificateId) {
		this.certificateId = certificateId;
	}

	public String getJsonConfig() {
		return jsonConfig;
	}

	public void setJsonConfig(String jsonConfig) {
		this.jsonConfig = jsonConfig;
	}

	public String getUukey() {
		return uukey;
	}

	public void setUukey(String uukey) {
		this.uukey = uukey;
	}

	public String getCompressUrl() {
		return compressUrl;
	}

	public void setCompressUrl(String compressUrl) {
		this.compressUrl = compressUrl;
	}

	public String getNetUrl() {
		return netUrl;
	}

	public void setNetUrl(String netUrl) {
		this.netUrl = netUrl;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

}
