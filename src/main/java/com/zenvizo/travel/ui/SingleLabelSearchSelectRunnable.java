/*
 * Looks up the label at the position captured on tap and marks its code as the adapter's selected
 * status. It neither returns a result nor closes the activity.
 */
package com.zenvizo.travel.ui;

import app.model.OrderStatus;

class SingleLabelSearchSelectRunnable implements Runnable {
	final SingleLabelSearchItemClickListener parent;
	private final int position;

	SingleLabelSearchSelectRunnable(
			SingleLabelSearchItemClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void run() {
		OrderStatus item = (OrderStatus) parent.activity.labels.get(this.position);

		parent.activity.adapter.setSelectedStatus(item.getCode());
	}
}
