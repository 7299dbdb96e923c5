/*
 * Applies one parsed page of the route list to RouteCategoryActivity. On success it parses the
 * saved body again and appends the "routes" products to categories. If no route types exist yet,
 * it fills the route-type filters and shows the category view. It then advances pageNo and sets
 * the footer from the page size. Error paths call showLoadError and show a toast.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.R;

import app.json.JsonModelParser;
import app.json.ResponseCallback;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

class RouteListParseHandler implements ResponseCallback {
	final RouteListRequestCallback owner;
	private final ResponseInfo response;

	RouteListParseHandler(RouteListRequestCallback owner, ResponseInfo response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void onException() {
		owner.activity.showLoadError();
		AppUtils.showToast(owner.activity, owner.activity.getResources()
						.getString(R.string.data_parser_err));
	}

	@Override
	public void onFailure(int statusCode, String message) throws Exception {
		owner.activity.showLoadError();
		AppUtils.showToast(owner.activity, message);
	}

	@Override
	public void onSuccess(int statusCode) throws Exception {
		JSONObject jsonObject = new JSONObject(
				(String) response.result);

		List list = JsonModelParser.parseTourProducts(JsonModelParser
				.getJsonArrayOrNull(jsonObject, "routes"));
		// The page is appended, so successive pages accumulate in categories.
		owner.activity.categories.addAll(list);
		owner.activity.categoryAdapter.notifyDataSetChanged();

		// the route types are only filled in on the first response
		if (owner.activity.routes.size() == 0) {
			// Because routes is checked for emptiness first, later pages never add the same route
			// types again.
			JSONArray routeTypes = JsonModelParser.getJsonArrayOrNull(
					jsonObject, "routeTypes");
			owner.activity.routes.addAll(JsonModelParser
					.parseCategoryFilters(routeTypes));
			owner.activity.routeAdapter.notifyDataSetChanged();
			owner.activity.categoryView.setVisibility(View.VISIBLE);
		}

		// With pageSize 10, a page of 4 routes clears the footer, so RouteListScrollListener stops
		// loading. A page of 10 sets load_more.
		owner.activity.pageNo += 1;
		if (list.size() < owner.activity.pageSize)
			owner.activity.footerTips.setText("");
		else
			owner.activity.footerTips.setText(R.string.load_more);
		owner.activity.footerProgress.setVisibility(View.GONE);
		// The refresh is unlocked only when everything above ran without throwing.
		AppUtils.unlockRefresh(owner.activity.swipeContainer, true);
	}
}
