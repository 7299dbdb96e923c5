// Stand-in for Umeng's social share SDK (com.umeng.socialize), used only by RouteDetailActivity.
// No share platform can be reached here: configuring is kept in memory and sharing does nothing.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
	private boolean toCircle;

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}
}
