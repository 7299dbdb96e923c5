// Stand-in for xUtils 2's com.lidroid.xutils.bitmap.BitmapDisplayConfig, written from the app's
// callers: the display settings toolkit.ImageLoader hands to ImageLoadListener.onLoadCompleted.
// The callers only pass it on to the base class, so it carries nothing.
package imagedisplay;

public class FailReason {
}
