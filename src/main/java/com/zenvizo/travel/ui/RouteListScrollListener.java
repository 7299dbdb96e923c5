/*
 * Starts loading the next page of routes when scrolling settles with the footer as the last
 * visible row. It acts only while categories has items and no swipe refresh is running. It also
 * requires the footer text to read load_more or load_error.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AbsListView;

import com.zenvizo.travel.R;

class RouteListScrollListener implements AbsListView.OnScrollListener {
	
	final RouteCategoryActivity activity;
	
	RouteListScrollListener(RouteCategoryActivity activity) {
		this.activity =  activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		if (!this.activity.categories.isEmpty()) {
			// Stays false when the position lookup throws, so no load starts.
			boolean isFooter = false;
			try {
				isFooter = (view.getPositionForView(this.activity.footerView)) == view.getLastVisiblePosition();
			} catch (Exception e) {
				// the footer is not attached; treat it as not visible
			}
			if ((!this.activity.swipeContainer.isRefreshing())
					&& (isFooter)) {
				if ((this.activity.footerTips
						.getText()
						.equals(this.activity.getResources().getString(
								R.string.load_more)))
						|| (this.activity.footerTips
								.getText()
								.equals(this.activity.getResources().getString(
										R.string.load_error)))) {
					// Switching the text to load_ing first means later scroll events match neither
					// string. This allows only one page request at a time, until
					// RouteListParseHandler sets the footer text again.
					this.activity.footerTips.setText(R.string.load_ing);
					this.activity.footerProgress.setVisibility(View.VISIBLE);
					this.activity.loadRoutes(false);
				}
			}
		}
	}
}
