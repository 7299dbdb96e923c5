/*
 * Applies the parsed result of a profile edit for the activity held by ModifyNameCallback. On
 * success it shows the server's info text as a toast, copies the field selected by the activity's
 * modifyType from the response into TravelPrefs, and closes the activity. A parse problem or a
 * server failure only shows a toast.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import org.json.JSONObject;

import app.json.JsonModelParser;
import app.json.ResponseCallback;
import com.lidroid.xutils.http.ResponseInfo;
import app.session.TravelPrefs;
import app.util.AppUtils;

class ModifyNameHandler implements ResponseCallback {

    final ModifyNameCallback callback;

    private final ResponseInfo response;

    ModifyNameHandler(ModifyNameCallback callback, ResponseInfo response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onException() {
        AppUtils.showToast(callback.activity, callback.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int requestId) throws Exception {
        JSONObject json = new JSONObject((String)response.result);
        String info = JsonModelParser.getStringOrEmpty(json, "info");
        AppUtils.showToast(callback.activity, info);

        // modifyType picks both the key that is read and the preference that is written: "name"
        // stores realName as the real name, "nick_name" stores nickName as the nick name, and
        // "phone" stores mobile as the phone number. Any other value saves nothing, but the toast
        // above and the finish below still happen.
        if ("name".equals(callback.activity.modifyType)) {
            String realName = JsonModelParser.getStringOrEmpty(json, "realName");
            TravelPrefs.setRealName(callback.activity, realName);
        } else if ("nick_name".equals(callback.activity.modifyType)) {
            String nickName = JsonModelParser.getStringOrEmpty(json, "nickName");
            TravelPrefs.setNickName(callback.activity, nickName);
        } else if ("phone".equals(callback.activity.modifyType)) {
            String mobile = JsonModelParser.getStringOrEmpty(json, "mobile");
            TravelPrefs.setTel(callback.activity, mobile);
        }
        callback.activity.finish();
    }

    @Override
    public void onFailure(int requestId, String info) throws Exception {
        AppUtils.showToast(callback.activity, info);
    }
}
