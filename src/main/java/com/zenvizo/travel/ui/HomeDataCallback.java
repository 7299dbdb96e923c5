/*
 * Applies one page of home messages. The "messageList" array is parsed into HomeItem entries and
 * appended to the activity's orders, and pageNo and the tips footer are updated for
 * HomeScrollListener. Failures show the load failed state with a toast, and one failure code also
 * logs the user out.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.model.HomeItem;
import app.session.TravelPrefs;
import app.util.AppUtils;
import com.lidroid.xutils.http.ResponseInfo;

import com.zenvizo.travel.R;

import java.util.List;

import org.json.JSONObject;

/**
 * Implements ResponseCallback behavior for HomeRequestCallback.
 */
class HomeDataCallback implements ResponseCallback {

    final HomeRequestCallback parent;
    private final ResponseInfo result;

    HomeDataCallback(HomeRequestCallback parent, ResponseInfo result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void onException() {
        // Parse problems show the same failed state as server failures, but with the generic data
        // error text.
        parent.activity.showLoadFailed();
        AppUtils.showToast(parent.activity, parent.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        JSONObject root = new JSONObject((String) result.result);
        List<HomeItem> items = JsonModelParser.parseMessages(JsonModelParser.getJsonArrayOrNull(root, "messageList"));
        parent.activity.orders.addAll(items);
        parent.activity.adapter.notifyDataSetChanged();
        // Example with pageSize 10: 10 items set load_more and pageNo moves on. 3 items blank the
        // tips text, which HomeScrollListener never matches, so paging ends.
        parent.activity.pageNo++;
        if (items.size() < parent.activity.pageSize) {
            parent.activity.tipsView.setText("");
        } else {
            parent.activity.tipsView.setText(R.string.load_more);
        }
        parent.activity.progressBar.setVisibility(View.GONE);
        AppUtils.unlockRefresh(parent.activity.refreshLayout, true);
    }

    @Override
    public void onFailure(int code, String msg) throws Exception {
        parent.activity.showLoadFailed();
        AppUtils.showToast(parent.activity, msg);
        // For code 100003 the stored user is cleared first, then the home reloads, the header
        // switches to logged out with the menu icons disabled, and a re-login prompt is shown. Other codes
        // only toast.
        if (100003 == code) {
            TravelPrefs.clearUser(parent.activity);
            parent.activity.reloadHome();
            parent.activity.headHolder.bindUserInfo(false);
            parent.activity.headHolder.updateMenuIcons(false);
            parent.activity.showReLogin();
        }
    }
}
