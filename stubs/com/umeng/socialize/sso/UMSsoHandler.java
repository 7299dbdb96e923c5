// Stand-in for Umeng's social share SDK (com.umeng.socialize), used only by RouteDetailActivity.
// No share platform can be reached here: configuring is kept in memory and sharing does nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
	private String targetUrl;

	public void addToSocialSDK() {
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
