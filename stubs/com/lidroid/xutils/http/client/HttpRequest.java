// Stand-in for xUtils 2's com.lidroid.xutils.http.client.HttpRequest, written from the app's
// callers: they only name its nested HttpMethod enum, and only POST.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		POST
	}
}
