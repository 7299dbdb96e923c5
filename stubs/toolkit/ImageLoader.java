// Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils, written from the app's callers (the
// setters keep every name they call). display() shows the loading image, then on a background
// thread reads the image from an http URL (through the stub.server routing of HttpUtils, kept in
// a disk cache) or a local file path, decodes it within the configured size and calls the
// listener on the main thread: onLoadCompleted, or onLoadFailed with the failure image.
package toolkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import bitmap.ImageSize;
import callback.ImageLoadListener;
import callback.LoadSource;
import com.lidroid.xutils.HttpUtils;
import imagedisplay.FailReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageLoader {

	private final Context context;
	private final File cacheDir;
	private final FailReason displayConfig = new FailReason();
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
	private int loadingImage;
	private int failedImage;
	private ImageSize maxSize;

	public ImageLoader(Context context) {
		this.context = context;
		this.cacheDir = new File(context.getCacheDir(), "xBitmapCache");
	}

	public void setBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
	}

	public void configDefaultBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
	}

	public void setLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void setLoadingResId(int resId) {
		loadingImage = resId;
	}

	public void setStubImage(int resId) {
		loadingImage = resId;
	}

	public void configDefaultLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void setFailImage(int resId) {
		failedImage = resId;
	}

	public void setErrorImage(int resId) {
		failedImage = resId;
	}

	public void setLoadFailedImage(int resId) {
		failedImage = resId;
	}

	public void setFailureResId(int resId) {
		failedImage = resId;
	}

	public void setFailedImage(int resId) {
		failedImage = resId;
	}

	public void setFailureImage(int resId) {
		failedImage = resId;
	}

	/** The image for an empty URI, which is a failed load. */
	public void setEmptyUriImage(int resId) {
		failedImage = resId;
	}

	public void configDefaultLoadFailedImage(int resId) {
		failedImage = resId;
	}

	public void setImageSize(ImageSize size) {
		maxSize = size;
	}

	public void setTargetSize(ImageSize size) {
		maxSize = size;
	}

	public void setMaxSize(ImageSize size) {
		maxSize = size;
	}

	public void setMaxSize(int width, int height) {
		maxSize = new ImageSize(width, height);
	}

	public void configDefaultBitmapMaxSize(ImageSize size) {
		maxSize = size;
	}

	public void displayImage(View container, String uri, ImageLoadListener callBack) {
		display(container, uri, callBack);
	}

	public void display(final View container, final String uri, final ImageLoadListener callBack) {
		if (loadingImage != 0 && container instanceof ImageView) {
			((ImageView) container).setImageResource(loadingImage);
		}
		// Each call starts its own thread and there is no memory cache, so showing one URI again
		// reads and decodes its file again, and the reported source is never the memory cache;
		// xUtils 2 runs loads on a thread pool and keeps decoded bitmaps in a memory cache.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				final LoadSource[] from = { LoadSource.URI };
				Bitmap bitmap = null;
				try {
					bitmap = load(uri, from);
				} catch (IOException e) {
					bitmap = null;
				}
				final Bitmap result = bitmap;
				main.post(new Runnable() {
					public void run() {
						if (result != null) {
							callBack.onLoadCompleted(container, uri, result, displayConfig, from[0]);
						} else {
							Drawable failed = failedImage == 0 ? null
									: context.getResources().getDrawable(failedImage);
							callBack.onLoadFailed(container, uri, failed);
						}
					}
				});
			}
		}).start();
	}

	/** Deletes the downloaded images. */
	public void clearCache() {
		// Only the downloaded files in the disk cache folder are deleted, since nothing is held in
		// memory here; in xUtils 2, clearCache also empties the memory cache.
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	private Bitmap load(String uri, LoadSource[] from) throws IOException {
		if (uri == null || uri.length() == 0) {
			return null;
		}
		File file = new File(uri);
		if (uri.startsWith("http://") || uri.startsWith("https://")) {
			file = new File(cacheDir, md5(uri));
			if (file.exists()) {
				from[0] = LoadSource.DISK_CACHE;
			} else {
				download(uri, file);
			}
		}
		if (!file.isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = bitmapConfig;
		options.inSampleSize = 1;
		while (maxSize != null && maxSize.width > 0 && maxSize.height > 0
				&& (options.outWidth / (options.inSampleSize * 2) >= maxSize.width
				|| options.outHeight / (options.inSampleSize * 2) >= maxSize.height)) {
			options.inSampleSize *= 2;
		}
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	private static void download(String uri, File file) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(HttpUtils.route(uri)).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("HTTP " + code + " for " + uri);
		}
		file.getParentFile().mkdirs();
		// A file of its own for each download: two loads of one URL at once do not share it.
		File part = File.createTempFile(file.getName(), ".part", file.getParentFile());
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(part);
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		out.close();
		in.close();
		conn.disconnect();
		if (!part.renameTo(file)) {
			part.delete();
			if (!file.isFile()) {
				throw new IOException("cannot cache " + uri);
			}
		}
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
