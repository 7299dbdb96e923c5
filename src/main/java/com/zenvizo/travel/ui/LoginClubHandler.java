package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import java.util.List;

import org.json.JSONObject;

import app.cache.TravelDatabase;
import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.model.Contact;
import app.model.UserInfo;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

/**
 * Club login result. The number of clubs in the reply decides between logging in at once and
 * asking the user to choose.
 */
class LoginClubHandler implements ResponseCallback {

    final LoginClubCallback callback;

    private final ResponseInfo response;

    LoginClubHandler(LoginClubCallback callback, ResponseInfo response) {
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
        List clubs = JsonModelParser.parseClubSites(JsonModelParser.getJsonArrayOrNull(json, "club"));
        // With exactly one club, the user is logged in straight away. The club's phone (site
        // title) and name (club id) fill the siteTitle and unionId positions of parseUserProfile.
        // An empty list does nothing: no toast and no login.
        if (1 == clubs.size()) {
            UserInfo user = JsonModelParser.parseUserProfile(json, ((Contact)clubs.get(0)).getPhone(), ((Contact)clubs.get(0)).getName());
            callback.activity.updatePushAlias(user.getId());
            callback.activity.saveUserInfo(user);
            TravelDatabase database = TravelDatabase.getInstance();
            database.clearAll(callback.activity);
            callback.activity.onLoginSuccess();
        } else if (1 < clubs.size()) {
            // several clubs: let the user pick one
            String token = JsonModelParser.getStringOrEmpty(json, "token");
            // The token from this reply travels with the list, so the chosen club can be passed to
            // switchClub.
            callback.activity.showClubDialog(clubs, token);
        }
    }

    @Override
    public void onFailure(int requestId, String info) throws Exception {
        AppUtils.showToast(callback.activity, info);
    }
}
