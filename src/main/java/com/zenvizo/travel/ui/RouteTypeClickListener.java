/*
 * Handles the choice of a route type. It marks the tapped position as selected, stores that type's
 * id as routeTypeId and calls showLoading4. It also disables the category list until
 * RouteListRequestCallback receives a reply.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

import app.model.CategoryOption;

class RouteTypeClickListener implements AdapterView.OnItemClickListener {
	
	final RouteCategoryActivity activity;
	
	RouteTypeClickListener(RouteCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		this.activity.routeAdapter.setSelectedIndex(position);
		this.activity.routeAdapter.notifyDataSetChanged();
		// position indexes routes directly, so the adapter's rows have to line up with that list.
		this.activity.routeTypeId = ((CategoryOption) this.activity.routes
				.get(position)).getId();
		this.activity.showLoading4();
		this.activity.categoryList.setEnabled(false);
	}
}
