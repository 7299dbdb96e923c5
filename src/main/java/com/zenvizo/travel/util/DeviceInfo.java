package com.zenvizo.travel.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.util.DensityUtil;

/**
 * The older screens' screen-size and device helpers (app.util.DensityUtil under older names).
 */
public class DeviceInfo {

	public static int dip2px(Context context, float dp) {
		return DensityUtil.dip2px(context, dp);
	}

	public static int getWidth(Context context) {
		return DensityUtil.getScreenWidth(context);
	}

	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static boolean isIntentAvailable(Context context, String action) {
		return DensityUtil.isIntentAvailable(context, action);
	}

	public static boolean isSDCardAvailable() {
		return DensityUtil.isSdcardAvailable();
	}

	/**
	 * The file path of a picked picture: a file Uri's path, or the media store's DATA column.
	 */
	public static String getImageAbsolutePath(Uri uri, Activity activity) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
