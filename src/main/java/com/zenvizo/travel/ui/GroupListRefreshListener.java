package com.zenvizo.travel.ui;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Routes swipe refresh callbacks to the list refresh flow.
 */
class GroupListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final GroupListActivity activity;

    GroupListRefreshListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Every swipe gesture calls refreshGroups; nothing is checked here.
        activity.refreshGroups();
    }
}
