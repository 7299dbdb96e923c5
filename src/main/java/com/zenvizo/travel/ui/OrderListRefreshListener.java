/*
 * Swipe-to-refresh handler for the order list; each pull calls the activity's hideLoading and does
 * nothing else.
 */
package com.zenvizo.travel.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class OrderListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final OrderListActivity activity;

    OrderListRefreshListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.hideLoading();
    }
}
