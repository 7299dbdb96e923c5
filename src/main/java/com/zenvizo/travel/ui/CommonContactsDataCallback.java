/*
 * Handles the parsed outcome of one contacts page request. On success it appends the travellers
 * from the "users" array to the activity's contacts, advances the page counter and sets the footer
 * text; on a server failure or a parse problem it shows the load error state with a toast.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.model.TravellerInfo;
import app.util.AppUtils;
import com.lidroid.xutils.http.ResponseInfo;

import com.zenvizo.travel.R;

import java.util.List;

import org.json.JSONObject;

/**
 * Implements ResponseCallback behavior for CommonContactsRequestCallback.
 */
class CommonContactsDataCallback implements ResponseCallback {

    final CommonContactsRequestCallback parent;
    private final ResponseInfo result;

    CommonContactsDataCallback(CommonContactsRequestCallback parent, ResponseInfo result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void onException() {
        parent.activity.showLoadError();
        AppUtils.showToast(parent.activity, parent.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        // The raw response text is parsed again here; it is the same string that was handed to the
        // response handler.
        JSONObject root = new JSONObject((String) result.result);
        List<TravellerInfo> items = JsonModelParser.parseTravellers(JsonModelParser.getJsonArrayOrNull(root, "users"));
        parent.activity.contacts.addAll(items);
        parent.activity.contactAdapter.notifyDataSetChanged();

        // page rises only after a page has been appended. Example: with pageSize 20 and 12 items
        // back, the footer is blanked instead of showing load_more.
        parent.activity.page++;
        if (items.size() < parent.activity.pageSize) {
            parent.activity.footerText.setText("");
        } else {
            parent.activity.footerText.setText(R.string.load_more);
        }
        parent.activity.footerProgress.setVisibility(View.GONE);
        AppUtils.unlockRefresh(parent.activity.swipeContainer, true);
    }

    @Override
    public void onFailure(int code, String msg) throws Exception {
        parent.activity.showLoadError();
        AppUtils.showToast(parent.activity, msg);
    }
}
