package app.cache;

import android.content.Context;

import java.io.File;

/**
 * Cache folders of the app.
 */
public class CacheDirUtils {

	/**
	 * Path of the named folder in the app's cache directory, where the image loader keeps its
	 * "xBitmapCache".
	 */
	public static String getCacheDir(Context context, String name) {
		return new File(context.getCacheDir(), name).getPath();
	}
}
