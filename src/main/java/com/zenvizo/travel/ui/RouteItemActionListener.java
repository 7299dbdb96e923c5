package com.zenvizo.travel.ui;

import app.model.Route;

import com.zenvizo.travel.adapter.RouteAdapter;

class RouteItemActionListener implements RouteAdapter.OnApplyListener{

	final RouteCategoryActivity	activity;
	
	RouteItemActionListener(RouteCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onApply(int position) {
		// position is used as an index into categories; an out-of-range value throws.
		Route route = (Route) this.activity.categories.get(position);
		this.activity.openApply(route);
	}
}
