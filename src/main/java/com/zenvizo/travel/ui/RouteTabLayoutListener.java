/*
 * Once the category list has been laid out, it gives the route-type adapter a column width of a
 * quarter of the list's width. It then unregisters itself, so it runs only once.
 */
package com.zenvizo.travel.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

class RouteTabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final RouteCategoryActivity activity;

	RouteTabLayoutListener(RouteCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint({ "NewApi" })
	public void onGlobalLayout() {
		int i = this.activity.categoryList.getWidth();
		// Integer division: a 1080 px list gives 270 px columns.
		int j = i / 4;
		this.activity.routeAdapter.setColumnWidth(j);
		if (Build.VERSION.SDK_INT >= 16)
			this.activity.categoryList.getViewTreeObserver()
					.removeOnGlobalLayoutListener(this);
		else
			this.activity.categoryList.getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);
	}
}
