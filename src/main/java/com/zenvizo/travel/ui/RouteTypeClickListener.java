package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

import app.model.CategoryOption;

class RouteTypeClickListener implements AdapterView.OnItemClickListener {
	
	final RouteCategoryActivity activity;
	
	RouteTypeClickListener(RouteCategoryActivity paramRouteCategoryActivity) {
		this.activity = paramRouteCategoryActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		this.activity.routeAdapter.setSelectedIndex(paramInt);
		this.activity.routeAdapter.notifyDataSetChanged();
		// routes must have an entry at the clicked position.
		this.activity.routeTypeId = ((CategoryOption) this.activity.routes
				.get(paramInt)).getId();
		this.activity.showLoading4();
		// Disabled until RouteListRequestCallback.onSuccess re-enables it, blocking another pick
		// mid-load.
		this.activity.categoryList.setEnabled(false);
	}
}
