/*
 * A swipe-to-refresh gesture on the contacts list calls finishLoading on CommonContactsActivity.
 */
package com.zenvizo.travel.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class CommonContactsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	
	final CommonContactsActivity activity;
	
	CommonContactsRefreshListener(CommonContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.finishLoading();
	}

}
