// Stand-in for xUtils 2's com.lidroid.xutils.exception.HttpException, written from the app's
// callers: the error handed to RequestCallBack.onFailure (a network error or a non-2xx answer).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
