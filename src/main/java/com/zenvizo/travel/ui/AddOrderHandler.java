/*
 * Reacts to the parsed add-order response for the activity held by AddOrderCallback. A parse
 * problem or a server failure only shows a toast. A success shows a confirmation toast, sets the
 * shared first flag in FlagHolder to true and closes the activity.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import app.json.ResponseCallback;
import app.session.FlagHolder;
import app.util.AppUtils;

class AddOrderHandler implements ResponseCallback {

    final AddOrderCallback callback;

    AddOrderHandler(AddOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onException() {
        AppUtils.showToast(callback.activity, callback.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int requestId) throws Exception {
        AppUtils.showToast(callback.activity, "添加成功");
        FlagHolder.getInstance().setFirstFlag(true);
        callback.activity.finish();
    }

    @Override
    public void onFailure(int requestId, String info) throws Exception {
        AppUtils.showToast(callback.activity, info);
    }
}
