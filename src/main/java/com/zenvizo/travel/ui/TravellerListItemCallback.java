/*
 * Routes the adapter's per-traveller click to TravellerListActivity.confirmDelete, which receives
 * the traveller object directly.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.adapter.TravellerAdapter;

import app.model.OrderItem;

class TravellerListItemCallback implements TravellerAdapter.OnTravellerClickListener {
	final TravellerListActivity activity;

	TravellerListItemCallback(TravellerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTravellerClick(OrderItem traveller) {
		activity.confirmDelete(traveller);
	}
}
