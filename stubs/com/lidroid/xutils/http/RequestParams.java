// Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams, written from the app's callers:
// form fields (a key may repeat) and files, sent by HttpUtils as the body of a POST.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	/** Pairs {name, value}; value is a String or a File. */
	private final List<Object[]> bodyParams = new ArrayList<Object[]>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.add(new Object[] { name, file });
	}

	public List<Object[]> getBodyParams() {
		return bodyParams;
	}
}
