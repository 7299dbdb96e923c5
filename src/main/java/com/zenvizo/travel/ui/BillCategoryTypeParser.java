/*
 * Applies a type-list reply to BillCategoryActivity. The reply's totalIncome and totalPay are
 * stored on tour and the summary is redrawn. The financialList rows parsed by parseDealDetails are
 * appended to companyList. Server failures and parse exceptions both call refreshAfterAction
 * before showing a toast.
 */
package com.zenvizo.travel.ui;

import org.json.JSONArray;
import org.json.JSONObject;

import app.json.JsonModelParser;
import app.json.ResponseCallback;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class BillCategoryTypeParser implements ResponseCallback {

	private final ResponseInfo response;
	final BillCategoryTypeCallback parent;

	BillCategoryTypeParser(BillCategoryTypeCallback parent, ResponseInfo result) {
		this.parent = parent;
		this.response = result;
	}

	@Override
	public void onException() {
		parent.activity.refreshAfterAction();
		AppUtils.showToast(parent.activity, parent.activity.getResources().getString(R.string.data_parser_err));
	}

	@Override
	public void onSuccess(int eCode) throws Exception {
		JSONObject resultObj = new JSONObject((String) response.result);
		String totalIncome = JsonModelParser.getStringOrEmpty(resultObj, "totalIncome");
		String totalPay = JsonModelParser.getStringOrEmpty(resultObj, "totalPay");
		parent.activity.tour.setTotalIncome(totalIncome);
		parent.activity.tour.setTotalPay(totalPay);
		// Both totals are on tour before showSummary is called, so the summary reflects this
		// reply.
		parent.activity.showSummary();
		JSONArray array = JsonModelParser.getJsonArrayOrNull(resultObj, "financialList");
		// Appending keeps rows that companyList already held; a reply never removes entries here.
		parent.activity.companyList.addAll(JsonModelParser.parseDealDetails(array));
		// Only redraws when companyAdapter is the adapter on listView; with another category
		// showing, companyList changes without a redraw.
		if (parent.activity.listView.getAdapter() == parent.activity.companyAdapter) {
			parent.activity.companyAdapter.notifyDataSetChanged();
		}
		parent.activity.setNavigationEnabled(false);
	}

	@Override
	public void onFailure(int statusCode, String message) throws Exception {
		parent.activity.refreshAfterAction();
		AppUtils.showToast(parent.activity, message);
	}

}
