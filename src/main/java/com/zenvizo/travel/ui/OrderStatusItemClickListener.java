package com.zenvizo.travel.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * Returns the tapped status to the calling screen: it marks the status selected in the adapter,
 * puts it in the result Intent under "status", sets result -1 (Activity.RESULT_OK) and finishes.
 */
class OrderStatusItemClickListener implements AdapterView.OnItemClickListener {

    final OrderStatusListActivity activity;

    OrderStatusItemClickListener(OrderStatusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.statusAdapter.setSelectedStatus(activity.statuses.get(position).getCode());
        Intent intent = new Intent();
        // The element must be Serializable, or this cast throws before setResult runs.
        intent.putExtra("status", (Serializable) activity.statuses.get(position));
        activity.setResult(-1, intent);
        activity.finish();
    }
}
