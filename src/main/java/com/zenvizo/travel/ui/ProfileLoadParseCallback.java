/*
 * Turns a profile reply into a UserInfo, saves it through the activity and shows it. A parse
 * problem or a refusal calls reload and shows a toast.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.model.UserInfo;
import app.session.TravelPrefs;
import app.util.AppUtils;

import org.json.JSONObject;

class ProfileLoadParseCallback implements ResponseCallback {
    final ProfileLoadCallback parent;
    private final ResponseInfo response;

    ProfileLoadParseCallback(ProfileLoadCallback parent, ResponseInfo response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void onException() {
        parent.activity.reload();
        AppUtils.showToast(parent.activity,
                parent.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        // The body is parsed from the raw response kept at construction, since onSuccess receives
        // only the code.
        JSONObject json = new JSONObject((String) response.result);

        // The reply holds no club, so the stored club name is passed on and kept.
        UserInfo userInfo = JsonModelParser.parseUserProfile(json, TravelPrefs.getSiteTitle(parent.activity), "");

        // saveUserInfo runs before showProfile, so the display step comes after the new values are
        // stored.
        parent.activity.saveUserInfo(userInfo);
        parent.activity.showProfile();
    }

    @Override
    public void onFailure(int code, String message) throws Exception {
        parent.activity.reload();
        AppUtils.showToast(parent.activity, message);
    }

}
