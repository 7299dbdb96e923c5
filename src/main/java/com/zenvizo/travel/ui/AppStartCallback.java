/*
 * Handles the start-up request. A network failure only advances the activity's animation sequence.
 * A reply goes to the shared JSON handler together with an AppStartTourCallback.
 */
package com.zenvizo.travel.ui;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonResponseHandler;

class AppStartCallback extends RequestCallBack {
    final AppStartActivity activity;

    AppStartCallback(AppStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        activity.onAnimationStepDone();
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        // Unlike every other callback here, this passes false as the handler's last argument.
        JsonResponseHandler.handleResponse(activity, (String) response.result,
                new AppStartTourCallback(this, response), false);
    }
}
