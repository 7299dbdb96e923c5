/*
 * Opens the detail of a tapped route. It looks up the position in RouteCategoryActivity's
 * categories and passes that Route to openRouteDetail.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

import app.model.Route;

class RouteItemClickListener implements AdapterView.OnItemClickListener {
	
	final RouteCategoryActivity activity;
	
	RouteItemClickListener(RouteCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// the position after the last route is the footer
		if (position != this.activity.categories.size()) {
			// With 5 routes, positions 0 to 4 open a route and position 5 does nothing.
			Route route = (Route) this.activity.categories.get(position);
			this.activity.openRouteDetail(route);
		}
	}
}
