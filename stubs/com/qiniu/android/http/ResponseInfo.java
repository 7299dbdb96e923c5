// Stand-in for the Qiniu Android SDK's com.qiniu.android.http.ResponseInfo, written from the app's
// callers: the HTTP status of an upload (200 when it worked, -1 when it did not get an answer).
package com.qiniu.android.http;

public class ResponseInfo {

	public final int statusCode;

	public ResponseInfo(int statusCode) {
		this.statusCode = statusCode;
	}
}
