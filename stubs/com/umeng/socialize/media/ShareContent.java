// Stand-in for Umeng's social share SDK (com.umeng.socialize), used only by RouteDetailActivity.
// No share platform can be reached here: configuring is kept in memory and sharing does nothing.
package com.umeng.socialize.media;

/** What the per-platform payloads below have in common: text, link, title and picture. */
public class ShareContent {
	private String content;
	private String targetUrl;
	private String title;
	private UMImage image;

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareMedia(UMImage image) {
		this.image = image;
	}
}
