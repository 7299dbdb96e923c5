// Stand-in for Umeng's social share SDK (com.umeng.socialize), used only by RouteDetailActivity.
// No share platform can be reached here: configuring is kept in memory and sharing does nothing.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	private static final SocializeConfig config = new SocializeConfig();
	private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];

	public static SocializeConfig getSocializeConfig() {
		return config;
	}

	public void setPlatforms(SHARE_MEDIA... platforms) {
		this.platforms = platforms;
	}

	public void setSsoHandler(UMSsoHandler handler) {
	}

	/** No platform log-in is ever started here, so no request code has a handler. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
