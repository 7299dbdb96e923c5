/*
 * On every scroll callback it works out the first visible data row of RouteDetailActivity's
 * routeList. It then asks the activity to update its menu for that row.
 */
package com.zenvizo.travel.ui;

import android.widget.AbsListView;

class RouteDetailScrollListener implements AbsListView.OnScrollListener {

	final RouteDetailActivity activity;
	
	RouteDetailScrollListener(RouteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The incoming firstVisibleItem is overwritten. With one header view and first visible
		// position 0 the result is -1, which updateMenu receives as is.
		firstVisibleItem = listView.getFirstVisiblePosition()
				- this.activity.routeList.getHeaderViewsCount();
		// runOnUiThread runs the task at once when called on the UI thread, where scroll callbacks
		// arrive.
		this.activity.runOnUiThread(new RouteDetailScrollTask(this, firstVisibleItem));
	}

	@Override
	public void onScrollStateChanged(AbsListView listView,
			int scrollState) {
	}
}
