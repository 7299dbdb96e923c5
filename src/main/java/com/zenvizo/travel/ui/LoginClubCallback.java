/*
 * Network callback for the login request whose reply LoginClubHandler reads as a club list. Both
 * outcomes first dismiss the progress dialog, and a failure shows a connection-error toast. A
 * success passes the response to JsonResponseHandler with a LoginClubHandler and uses false for
 * the last flag, where the non-login callbacks pass true.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import app.json.ResponseCallback;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

class LoginClubCallback extends RequestCallBack {

    final LoginActivity activity;

    LoginClubCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException err, String msg) {
        activity.dismissProgressDialog();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        activity.dismissProgressDialog();
        ResponseCallback callback = new LoginClubHandler(this, response);
        JsonResponseHandler.handleResponse(activity, (String) response.result, callback, false);
    }

}
