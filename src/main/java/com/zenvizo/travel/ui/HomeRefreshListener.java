/*
 * Pull-to-refresh on the home list calls refreshData. This is separate from the footer paging done
 * in HomeScrollListener.
 */
package com.zenvizo.travel.ui;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Refreshes HomeActivity from swipe refresh.
 * 刷新
 */
class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HomeActivity activity;

    HomeRefreshListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshData();
    }
}
