// Stand-in for xUtils 2's com.lidroid.xutils.bitmap.core.BitmapSize, written from the app's
// callers: the largest size toolkit.ImageLoader decodes a bitmap to.
package bitmap;

public class ImageSize {

	public final int width;
	public final int height;

	public ImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
