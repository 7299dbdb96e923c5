/*
 * Network callback whose success builds a LoginCredentialsHandler that carries the two strings
 * given to the constructor, so the handler can pass them on. Both outcomes first dismiss the
 * progress dialog, and a failure shows a connection-error toast. Like LoginClubCallback, it passes
 * false as the last flag to JsonResponseHandler.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import app.json.ResponseCallback;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

/**
 * Callback for the club pick (switchClub). It keeps the chosen club's site title and id so the
 * handler can hand them to parseUserProfile.
 */
class LoginCredentialsCallback extends RequestCallBack {

	final LoginActivity activity;

	private final String username;

	private final String password;

	LoginCredentialsCallback(LoginActivity activity, String username,
			String passwd) {
		this.activity = activity;
		this.username = username;
		this.password = passwd;
	}

	@Override
	public void onFailure(HttpException err, String msg) {
		activity.dismissProgressDialog();
		AppUtils.showToast(activity, activity.getResources().getString(
				R.string.network_connection_err));
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		activity.dismissProgressDialog();
		ResponseCallback callback = new LoginCredentialsHandler(this, response,
				username, password);
		JsonResponseHandler
				.handleResponse(activity,
						(String) response.result, callback, false);
	}
}
