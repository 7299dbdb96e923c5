/*
 * Stores the tapped row as SelectListActivity's currentItem, then posts TourItemSelectRunnable,
 * which reads that field. The cast requires the entry to be an OrderStatus.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

import app.model.OrderStatus;

class TourItemClickListener implements AdapterView.OnItemClickListener {
	final SelectListActivity activity;

	TourItemClickListener(SelectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		activity.currentItem = (OrderStatus) activity.items.get(position);
		activity.runOnUiThread(new TourItemSelectRunnable(this));
	}
}
