package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Decoding, scaling and saving of pictures. decodeBitmap, decodeScaledBitmap and loadScaledBitmap
 * are the names the screens use for one decode.
 */
public class BitmapUtil {

	/**
	 * Decodes the file at the largest power-of-two reduction that still leaves it at least
	 * width by height, e.g. a 4000x3000 photo asked for 480x480 comes back 1000x750.
	 */
	public static Bitmap decodeBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeScaledBitmap(String path, int width, int height) {
		return decodeBitmap(path, width, height);
	}

	public static Bitmap loadScaledBitmap(String path, int width, int height) {
		return decodeBitmap(path, width, height);
	}

	/**
	 * Writes the bitmap to path as a JPEG of quality 80.
	 */
	public static void saveBitmap(Bitmap bitmap, String path) {
		try {
			OutputStream out = new FileOutputStream(path);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The drawable's intrinsic width (x) and height (y) in pixels.
	 */
	public static Point getDrawableSize(Context context, int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		return new Point(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	}
}
