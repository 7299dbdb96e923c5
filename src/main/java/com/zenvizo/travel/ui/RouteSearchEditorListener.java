/*
 * Starts a route search from the keyboard. Only the search action calls onSearch on
 * RouteCategoryActivity and returns true; every other action returns false, so default handling
 * continues.
 */
package com.zenvizo.travel.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class RouteSearchEditorListener implements TextView.OnEditorActionListener {

	final RouteCategoryActivity activity;

	RouteSearchEditorListener(RouteCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		boolean res;
		// 3 is the IME search action
		if (actionId == 3) {
			this.activity.onSearch();
			res = true;
		} else
			res = false;
		return res;
	}
}
