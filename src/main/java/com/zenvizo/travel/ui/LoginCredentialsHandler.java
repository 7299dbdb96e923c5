package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import org.json.JSONObject;

import app.cache.TravelDatabase;
import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.model.UserInfo;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

/**
 * Completes a login after the club pick. Only onSuccess changes state. Exceptions and failures
 * just show a toast.
 */
class LoginCredentialsHandler implements ResponseCallback {

	final LoginCredentialsCallback callback;

	private final ResponseInfo response;

	private final String username;

	private final String password;

	LoginCredentialsHandler(LoginCredentialsCallback callback,
			ResponseInfo response, String username, String passwd) {
		this.callback = callback;
		this.response = response;
		this.username = username;
		this.password = passwd;
	}

	@Override
	public void onException() {
		AppUtils.showToast(callback.activity, callback.activity.getResources()
				.getString(R.string.data_parser_err));
	}

	@Override
	public void onSuccess(int requestId) throws Exception {
		JSONObject json = new JSONObject(
				(String) response.result);
		// The chosen club's site title and id go into parseUserProfile, and the resulting user id
		// sets the push alias.
		UserInfo user = JsonModelParser.parseUserProfile(json, username,
				password);
		callback.activity.updatePushAlias(user.getId());
		callback.activity.saveUserInfo(user);
		// The steps run in order: push alias, save user, clear local tables, then onLoginSuccess.
		// So the tables are already empty when the activity moves on.
		TravelDatabase database = TravelDatabase.getInstance();
		database.clearAll(callback.activity);
		callback.activity.onLoginSuccess();
	}

	@Override
	public void onFailure(int requestId, String info) throws Exception {
		AppUtils.showToast(callback.activity, info);
	}
}
