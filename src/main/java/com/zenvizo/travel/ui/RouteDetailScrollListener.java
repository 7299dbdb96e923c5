package com.zenvizo.travel.ui;

import android.widget.AbsListView;

class RouteDetailScrollListener implements AbsListView.OnScrollListener {

	final RouteDetailActivity activity;
	
	RouteDetailScrollListener(RouteDetailActivity paramRouteDetailActivity) {
		this.activity = paramRouteDetailActivity;
	}

	@Override
	public void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
		// The argument is replaced by a data position. With one header and row 0 visible, it gives
		// -1.
		paramInt1 = paramAbsListView.getFirstVisiblePosition()
				- this.activity.routeList.getHeaderViewsCount();
		// The menu update is posted to the UI thread.
		this.activity.runOnUiThread(new RouteDetailScrollTask(this, paramInt1));
	}

	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
	}
}
