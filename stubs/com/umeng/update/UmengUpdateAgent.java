// Stand-in for Umeng's app-update SDK (UmengUpdateAgent). No update server is reached, so the
// check never finds a newer version and shows nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void update(Context context) {
	}
}
