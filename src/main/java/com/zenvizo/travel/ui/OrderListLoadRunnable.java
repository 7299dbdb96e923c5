package com.zenvizo.travel.ui;

/**
 * Runnable whose only work is calling OrderListActivity.hideLoading; it keeps no other state.
 */
class OrderListLoadRunnable implements Runnable {

    final OrderListActivity activity;

    OrderListLoadRunnable(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();
    }
}
