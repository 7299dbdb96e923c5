/*
 * Every method is a one-line static forward that passes its arguments on unchanged, so what
 * happens with a bad path or a null bitmap is up to the app.util helpers.
 */
package com.zenvizo.travel.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.util.ImageUtils;

/**
 * The older screens' picture helpers (app.util.BitmapUtil and ImageUtils under older names).
 */
public class BitmapUtil {

	public static Bitmap readBitmapFromSdCard(String path, int width, int height) {
		return app.util.BitmapUtil.decodeBitmap(path, width, height);
	}

	public static void saveBitmapToSDCard(Bitmap bitmap, String path) {
		app.util.BitmapUtil.saveBitmap(bitmap, path);
	}

	public static void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		ImageUtils.displayWithFade(imageView, bitmap);
	}
}
