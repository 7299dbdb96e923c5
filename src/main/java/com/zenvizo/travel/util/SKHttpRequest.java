/*
 * Static forwards to RequestSigner: getSign returns the signature string for one parameter map,
 * and the two getRequestParams overloads build xUtils RequestParams from one map or a list of
 * maps.
 */
package com.zenvizo.travel.util;

import com.lidroid.xutils.http.RequestParams;

import java.util.HashMap;
import java.util.List;

import app.util.RequestSigner;

/**
 * The older screens' name for app.util.RequestSigner.
 */
public class SKHttpRequest {

	public static String getSign(HashMap<String, String> map) {
		return RequestSigner.sign(map);
	}

	public static RequestParams getRequestParams(HashMap<String, String> map) {
		return RequestSigner.buildParams(map);
	}

	public static RequestParams getRequestParams(List<HashMap<String, String>> maps) {
		return RequestSigner.buildParams(maps);
	}
}
