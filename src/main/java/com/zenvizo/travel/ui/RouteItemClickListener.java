package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

import app.model.Route;

class RouteItemClickListener implements AdapterView.OnItemClickListener {
	
	final RouteCategoryActivity activity;
	
	RouteItemClickListener(RouteCategoryActivity paramRouteCategoryActivity) {
		this.activity = paramRouteCategoryActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// the position after the last route is the footer
		if (paramInt != this.activity.categories.size()) {
			// Positions below categories.size() map straight to routes, with no header offset
			// subtracted.
			Route localRoute = (Route) this.activity.categories.get(paramInt);
			this.activity.openRouteDetail(localRoute);
		}
	}
}
