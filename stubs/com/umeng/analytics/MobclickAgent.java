// Stand-in for Umeng's analytics SDK (MobclickAgent): the app reports screen pauses and resumes
// to it. No analytics service is reached here; the calls only note the activity.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
