// Stand-in for xUtils 2's com.lidroid.xutils.http.ResponseInfo, written from the app's callers:
// they read only the answer's body, from the field result.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
