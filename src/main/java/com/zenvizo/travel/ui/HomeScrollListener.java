/*
 * Loads the next home page when scrolling settles and three conditions hold: the footer is the
 * last visible row, no refresh is running, and the tips text is load_more or load_error.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AbsListView;

import com.zenvizo.travel.R;

/**
 * Handles scroll state changes for HomeActivity.
 * 滚动
 */
class HomeScrollListener implements AbsListView.OnScrollListener {

    final HomeActivity activity;

    HomeScrollListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Do nothing
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // No paging happens until orders holds at least one entry.
        if (activity.orders.isEmpty()) {
            return;
        }

        boolean lastItem = false;
        try {
            // If this throws, lastItem stays false and the scroll event is ignored.
            lastItem = view.getPositionForView(activity.footerView) == view.getLastVisiblePosition();
        } catch (Exception e) {
        }
        if (!activity.refreshLayout.isRefreshing()
                && lastItem
                && (activity.tipsView.getText().equals(activity.getResources().getString(R.string.load_more)) || activity.tipsView.getText().equals(
                        activity.getResources().getString(R.string.load_error)))) {
            // Showing load_ing and the progress bar before calling loadOrders stops later scroll
            // events from starting a duplicate request.
            activity.tipsView.setText(R.string.load_ing);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.loadOrders(false);
        }
    }
}
