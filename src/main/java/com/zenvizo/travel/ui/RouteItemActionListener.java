package com.zenvizo.travel.ui;

import app.model.Route;

import com.zenvizo.travel.adapter.RouteAdapter;

class RouteItemActionListener implements RouteAdapter.OnApplyListener{

	final RouteCategoryActivity	activity;
	
	RouteItemActionListener(RouteCategoryActivity paramRouteCategoryActivity) {
		this.activity = paramRouteCategoryActivity;
	}
	
	@Override
	public void onApply(int paramInt) {
		// paramInt is used as an index into categories; an out-of-range value throws.
		Route localRoute = (Route) this.activity.categories.get(paramInt);
		this.activity.openApply(localRoute);
	}
}
