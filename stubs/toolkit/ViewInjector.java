// Stand-in for xUtils 2's view injector (com.lidroid.xutils.ViewUtils), written from the app's
// callers: sets each @ViewId field declared by the target to the view with that id.
package toolkit;

import android.app.Activity;
import android.view.View;

import annotation.ViewId;

import java.lang.reflect.Field;

public class ViewInjector {

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(Object target, View root) {
		for (Field field : target.getClass().getDeclaredFields()) {
			ViewId viewId = field.getAnnotation(ViewId.class);
			if (viewId == null) {
				continue;
			}
			View view = root.findViewById(viewId.value() != 0 ? viewId.value() : viewId.id());
			field.setAccessible(true);
			try {
				field.set(target, view);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
