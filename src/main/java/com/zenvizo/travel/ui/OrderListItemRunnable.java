package com.zenvizo.travel.ui;

/**
 * Opens the order detail for the tapped row by passing that order's status. position must index
 * the activity's orders list when this runs, or get throws.
 */
class OrderListItemRunnable implements Runnable {

    private final int position;
    final OrderListItemClickListener outer;

    OrderListItemRunnable(OrderListItemClickListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void run() {
        outer.activity.openOrderDetail(outer.activity.orders.get(position).getStatus());
    }
}
