// Stand-in for a status-bar tint library (SystemBarTint style): it keeps the settings it is given
// and tints nothing.
package session;

import android.app.Activity;

public class StatusBarTintManager {
	private boolean statusBarTint;
	private boolean navigationBarTint;
	private int tintColor;

	public StatusBarTintManager(Activity activity) {
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTint = enabled;
	}

	public void setNavigationBarTintEnabled(boolean enabled) {
		navigationBarTint = enabled;
	}

	public void setTintColor(int color) {
		tintColor = color;
	}
}
