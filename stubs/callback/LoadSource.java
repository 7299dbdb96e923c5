// Stand-in for xUtils 2's com.lidroid.xutils.bitmap.callback.BitmapLoadFrom, written from the
// app's callers: where toolkit.ImageLoader got a bitmap. The callers fade in URI loads only.
package callback;

public enum LoadSource {
	/** Read from the URL or file path just now. */
	URI,
	/** Read from the loader's disk cache of downloaded images. */
	DISK_CACHE
}
