/*
 * Holds one lazily created instance with a stack of activities. Each addActivity first drops the
 * stored activities that are finishing or destroyed, and finishAllActivity finishes every stored
 * one still running, then empties the stack.
 */
package com.zenvizo.travel;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Keeps the open activities so that all of them can be finished at once (log-out).
 */
public class AppManager {
	private static AppManager instance;
	private final Stack<Activity> activities = new Stack<Activity>();

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Removing through the iterator avoids a ConcurrentModificationException. An activity
		// added twice is stored twice.
		Iterator<Activity> iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activity open = iterator.next();
			if (open.isFinishing() || open.isDestroyed()) {
				iterator.remove();
			}
		}
		activities.add(activity);
	}

	public void finishAllActivity() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
