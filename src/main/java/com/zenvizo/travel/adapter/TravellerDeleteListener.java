/*
 * Click handler for a row's delete button that passes the captured OrderItem to the adapter's
 * listener, reached through the holder, and does nothing while no listener is set.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

import app.model.OrderItem;

class TravellerDeleteListener implements View.OnClickListener {

	TravellerDeleteListener(final TravellerAdapter.TravellerHolder holder, OrderItem traveller) {
		super();
		this.holder = holder;
		this.traveller = traveller;
	}

	final TravellerAdapter.TravellerHolder holder;

	private final OrderItem traveller;

	@Override
	public void onClick(View v) {
		if (null != holder.adapter.listener) {
			holder.adapter.listener.onTravellerClick(traveller);
		}
	}

}
