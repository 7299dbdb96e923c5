package com.zenvizo.travel.ui;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Routes swipe refresh callbacks to the bill list refresh flow.
 */
class GroupBillListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final GroupBillListActivity activity;

    GroupBillListRefreshListener(GroupBillListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Every swipe gesture calls refreshBills; nothing is checked here.
        activity.refreshBills();
    }
}
