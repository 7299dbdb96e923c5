/*
 * Receives the HTTP result of a traveller deletion, and both outcomes first dismiss the progress
 * dialog. A network failure then shows a toast. A success passes the body and the same traveller
 * to TravellerDeleteResultHandler, which needs the object rather than the response to remove it
 * from the list.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonResponseHandler;
import app.model.OrderItem;
import com.lidroid.xutils.http.callback.RequestCallBack;
import app.util.AppUtils;

class TravellerDeleteRequestCallback extends RequestCallBack {
	final TravellerListActivity activity;
	private final OrderItem traveller;

	TravellerDeleteRequestCallback(TravellerListActivity activity, OrderItem traveller) {
		this.activity = activity;
		this.traveller = traveller;
	}

	@Override
	public void onFailure(HttpException error, String failMessage) {
		activity.dismissProgressDialog();
		AppUtils.showToast(activity,
				activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		activity.dismissProgressDialog();
		JsonResponseHandler.handleResponse(
				activity, (String) response.result, new TravellerDeleteResultHandler(this, traveller), true);
	}
}
