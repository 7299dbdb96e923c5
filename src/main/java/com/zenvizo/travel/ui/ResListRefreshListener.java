/*
 * A swipe-to-refresh gesture on ResListActivity's list only calls showContent on the activity.
 */
package com.zenvizo.travel.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class ResListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final ResListActivity activity;

	ResListRefreshListener(ResListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		this.activity.showContent();
	}
}
