package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.json.JsonModelParser;
import app.json.ResponseCallback;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

/**
 * Fills PersonBillActivity's bills from the answer's "rtnList" array, parsed with parseRefunds,
 * and refreshes billAdapter. Parse errors and server failures call hideLoading and show either the
 * parse-error text or the server message.
 */
class PersonBillLoadCallback implements ResponseCallback {

    private final ResponseInfo result;
    final PersonBillCallback outer;

    PersonBillLoadCallback(PersonBillCallback outer, ResponseInfo result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void onException() {
        outer.activity.hideLoading();
        AppUtils.showToast(outer.activity, outer.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        // The body is parsed again from the stored ResponseInfo; a JSON syntax error throws here,
        // before bills is changed.
        JSONObject jsonObject = new JSONObject((String) result.result);
        JSONArray jsonBills = JsonModelParser.getJsonArrayOrNull(jsonObject, "rtnList");
        // Clearing first makes each load replace the bills shown.
        outer.activity.bills.clear();
        outer.activity.bills.addAll(JsonModelParser.parseRefunds(jsonBills));
        outer.activity.billAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code, String message) throws Exception {
        outer.activity.hideLoading();
        AppUtils.showToast(outer.activity, message);
    }
}
