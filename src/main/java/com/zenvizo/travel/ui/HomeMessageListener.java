/*
 * Dispatches a tap on a home list item by its type string: "order" opens the order detail, "route"
 * opens the group detail, "other" opens login, and any other type does nothing.
 */
package com.zenvizo.travel.ui;

import app.model.HomeItem;
import com.zenvizo.travel.adapter.HomeListAdapter;

class HomeMessageListener implements HomeListAdapter.HomeItemListener {

	final HomeActivity activity;

	HomeMessageListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(HomeItem message) {
		if ("order".equals(message.getType())) {
			activity.openOrderDetail(message);
		} else if ("route".equals(message.getType())) {
			activity.openGroupDetail(message);
		} else if ("other".equals(message.getType())) {
			activity.openLogin();
		}
	}
}
