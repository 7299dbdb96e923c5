/*
 * Turns a tap on an order row into an OrderListItemRunnable run through runOnUiThread; the
 * runnable carries only the tapped position.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

class OrderListItemClickListener implements AdapterView.OnItemClickListener {

    final OrderListActivity activity;

    OrderListItemClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.runOnUiThread(new OrderListItemRunnable(this, position));
    }
}
