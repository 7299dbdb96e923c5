/*
 * Starts loading the next order page when scrolling settles with the list footer as the last
 * visible row. It works with OrderListLoadMoreCallback through the footer text. Only load_more or
 * load_error allow a load, and setting load_ing blocks repeat loads until that callback sets the
 * text again.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AbsListView;

import com.zenvizo.travel.R;

class OrderListScrollListener implements AbsListView.OnScrollListener {

    final OrderListActivity activity;

    OrderListScrollListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // While no orders are shown, scrolling never starts a load.
        if (activity.orders.isEmpty()) {
            return;
        }
        boolean isFooterVisible = false;
        // Any exception from the position lookup leaves isFooterVisible false, so no load starts.
        try {
            int position = view.getPositionForView(activity.footerView);
            if (position == view.getLastVisiblePosition()) {
                isFooterVisible = true;
            }
        } catch (Exception ex) {
        }

        if (!activity.swipeRefreshLayout.isRefreshing()) {
            if (isFooterVisible) {
                if (activity.footerTipsText.getText().equals(activity.getResources().getString(R.string.load_more)) || activity.footerTipsText.getText().equals(activity.getResources().getString(R.string.load_error))) {
                    activity.footerTipsText.setText(R.string.load_ing);
                    activity.footerProgressBar.setVisibility(View.VISIBLE);
                    activity.loadOrders(false);
                }
            }
        }
    }
}
