package com.zenvizo.travel.util;

import app.util.IdCardUtils;

/**
 * The older screens' name for app.util.IdCardUtils.
 */
public class IdcardUtils {

	public static boolean validateCard(String idCard) {
		return IdCardUtils.isValidIdCard(idCard);
	}
}
