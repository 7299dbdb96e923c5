/*
 * Reacts to the server's verdict on submitted feedback. Success shows a fixed toast and finishes
 * the activity; a server failure or parse problem only shows a toast and leaves the form open.
 */
package com.zenvizo.travel.ui;

import app.json.ResponseCallback;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class FeedbackSubmitResultCallback implements ResponseCallback {

    final FeedbackSubmitRequestCallback parent;

    FeedbackSubmitResultCallback(FeedbackSubmitRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onException() {
        // Parse problems get a generic data error text instead of a server message.
        AppUtils.showToast(parent.activity, parent.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        AppUtils.showToast(parent.activity, "提交成功");
        parent.activity.finish();
    }

    @Override
    public void onFailure(int code, String msg) throws Exception {
        AppUtils.showToast(parent.activity, msg);
    }
}
