/*
 * Network callback for loading the user's profile on MyActivity. A transport failure calls reload
 * and shows the network-error string. A reply first hides the status view, then goes to
 * ProfileLoadParseCallback, whose parse problems and refusals call reload again.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonResponseHandler;
import app.util.AppUtils;

class ProfileLoadCallback extends RequestCallBack {
    final MyActivity activity;

    ProfileLoadCallback(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        activity.reload();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        activity.hideStatus();
        JsonResponseHandler.handleResponse(activity, (String) response.result,
                new ProfileLoadParseCallback(this, response), true);
    }
}
