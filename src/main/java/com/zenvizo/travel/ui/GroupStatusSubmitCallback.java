/*
 * Reacts to the server's answer on a status change. Success shows a fixed toast, returns RESULT_OK
 * (-1) with an empty intent and finishes the screen; failures only show a toast.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;

import app.json.ResponseCallback;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class GroupStatusSubmitCallback implements ResponseCallback {

    final GroupStatusRequestCallback parent;

    GroupStatusSubmitCallback(GroupStatusRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onException() {
        AppUtils.showToast(parent.activity, parent.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        AppUtils.showToast(parent.activity, "修改成功");
        Intent intent = new Intent();
        parent.activity.setResult(-1, intent);
        parent.activity.finish();
    }

    @Override
    public void onFailure(int code, String msg) throws Exception {
        // The activity is not finished here, so the chosen status stays selected on screen.
        AppUtils.showToast(parent.activity, msg);
    }
}
