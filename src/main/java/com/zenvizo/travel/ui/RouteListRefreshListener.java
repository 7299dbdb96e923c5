/*
 * A pull-to-refresh gesture on RouteCategoryActivity's list only calls showContent on the
 * activity.
 */
package com.zenvizo.travel.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RouteListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final RouteCategoryActivity activity;
	
	RouteListRefreshListener(RouteCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		this.activity.showContent();
	}
}
