package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.model.Receipt;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

/**
 * Applies a parsed order-list page to OrderListActivity: it appends the new orders, advances
 * pageNo and sets the footer text that tells OrderListScrollListener whether another page may be
 * requested. Errors call showLoadError and show a toast.
 */
class OrderListLoadMoreCallback implements ResponseCallback {

    private final ResponseInfo result;
    final OrderListCallback outer;

    OrderListLoadMoreCallback(OrderListCallback outer, ResponseInfo result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void onException() {
        outer.activity.showLoadError();
        AppUtils.showToast(outer.activity, outer.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        JSONObject jsonObject = new JSONObject((String) result.result);
        JSONArray jsonOrders = JsonModelParser.getJsonArrayOrNull(jsonObject, "orderList");
        List<Receipt> list = JsonModelParser.parseOrderSummaries(jsonOrders);
        // Orders are only appended here, never cleared, so earlier pages stay in the list.
        outer.activity.orders.addAll(list);
        outer.activity.orderAdapter.notifyDataSetChanged();
        outer.activity.pageNo = outer.activity.pageNo + 1;
        // A short page ends paging. With pageSize 10, seven orders leave the footer text empty;
        // the scroll listener accepts only load_more or load_error, so no further request starts.
        // Ten orders put load_more back.
        if (list.size() < outer.activity.pageSize) {
            outer.activity.footerTipsText.setText("");
        } else {
            outer.activity.footerTipsText.setText(R.string.load_more);
        }
        outer.activity.footerProgressBar.setVisibility(View.GONE);
        AppUtils.unlockRefresh(outer.activity.swipeRefreshLayout, true);
    }

    @Override
    public void onFailure(int code, String message) throws Exception {
        outer.activity.showLoadError();
        AppUtils.showToast(outer.activity, message);
    }
}
