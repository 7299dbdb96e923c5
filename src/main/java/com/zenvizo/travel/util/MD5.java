package com.zenvizo.travel.util;

import app.util.PasswordEncoder;

/**
 * The older screens' name for app.util.PasswordEncoder, so both generations hash a password alike.
 */
public class MD5 {

	public static String md5Hex(String text) {
		return PasswordEncoder.encode(text);
	}
}
