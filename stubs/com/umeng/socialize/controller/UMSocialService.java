// Stand-in for Umeng's social share SDK (com.umeng.socialize), used only by RouteDetailActivity.
// No share platform can be reached here: configuring is kept in memory and sharing does nothing.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
	private String content;
	private Object media;

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setShareMedia(Object media) {
		this.media = media;
	}

	/** The share panel: no platform is there to share to, so nothing opens. */
	public void openShare(Activity activity, boolean forceLogin) {
	}
}
