/*
 * Shows the user's orders in a paged list with pull-to-refresh, a footer row for progress and
 * error text, and a search screen that sets a status and keyword filter. initView wires the views,
 * and showLoading2 then resets to page 1 and sends the first request. loadOrders builds a signed
 * POST from the token, the page and the filter fields, and hands the response to
 * OrderListCallback. The orders list is shared by reference with OrderListAdapter, so each change
 * to it must be followed by notifyDataSetChanged. Returning from search stores the new filter and
 * reloads through OrderListLoadRunnable on the UI thread.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvizo.travel.AppConstants.ApiUrls;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.OrderListAdapter;
import com.zenvizo.travel.base.BaseActivity;

import annotation.ViewId;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.RequestParams;
import app.model.Receipt;
import app.session.TravelPrefs;
import app.util.AppUtils;
import app.util.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * onActivityResult compares against this code to pick out results that come back from
	 * SingleLabelSearchActivity.
	 */
	private static final int REQUEST_CODE_SEARCH = 3001;
	@ViewId(value = R.id.lv_orders)
	private ListView orderListView;
	@ViewId(value = R.id.tv_search)
	private TextView searchText;
	@ViewId(value = R.id.swipe_container)
	SwipeRefreshLayout swipeRefreshLayout;
	View footerView;
	TextView footerTipsText;
	ProgressBar footerProgressBar;
	OrderListAdapter orderAdapter;
	/**
	 * pageNo counts from 1 and resetList sets it back to 1. pageSize fixes how many orders each
	 * request asks for, here 10.
	 */
	int pageNo = 1, pageSize = 10;
	/**
	 * Backing list handed by reference to OrderListAdapter; clearing or filling it changes what
	 * the list shows once the adapter is notified.
	 */
	List<Receipt> orders = new ArrayList();

	// 查询条件
	private String orderStatus = "";
	private String searchKeyword = "";

	/**
	 * A null status or keyword is sent as "", so the request always carries both keys. sign is
	 * called before "version" is put in, so the map it sees holds only token, page and filter
	 * fields. isRefresh is passed to AppUtils.lockRefresh to set the swipe layout's state.
	 */
	void loadOrders(boolean isRefresh) {
		AppUtils.lockRefresh(swipeRefreshLayout, isRefresh);
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("token", TravelPrefs.getToken(this));
		args.put("pageNo", String.valueOf(pageNo));
		args.put("pageSize", String.valueOf(pageSize));
		args.put("searchInfo", searchKeyword == null ? "" : searchKeyword);
		args.put("orderStatus", orderStatus == null ? "" : orderStatus);
		args.put("sign", RequestSigner.sign(args));
		args.put("version", "pea");
		RequestParams params = RequestSigner.buildParams(args);
		HttpUtils httpClient = new HttpUtils();
		// Each call builds a new HttpUtils. The callback receives the activity so it can update
		// orders and the footer.
		httpClient.send(HttpRequest.HttpMethod.POST, ApiUrls.ORDER_LIST_URL, params, new OrderListCallback(OrderListActivity.this));
	}

	/**
	 * Opens OrderDetailActivity with the order id and a "from" extra of "orderlist".
	 */
	final void openOrderDetail(String orderId) {
		Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("from", "orderlist");
		startActivity(intent);
	}

	/**
	 * Path used by initView: empties the list, shows the loading text and spinner in the footer,
	 * then loads page 1 with isRefresh false.
	 */
	final void showLoading2() {
		AppUtils.unlockRefresh(swipeRefreshLayout, false);
		resetList();
		footerTipsText.setText(R.string.load_ing);
		footerProgressBar.setVisibility(View.VISIBLE);
		loadOrders(false);
	}

	/**
	 * Same reset as showLoading2, but it blanks the footer and hides its spinner, then loads with
	 * isRefresh true. Progress is then shown only by the swipe layout.
	 */
	final void hideLoading() {
		resetList();
		footerTipsText.setText("");
		footerProgressBar.setVisibility(View.GONE);
		loadOrders(true);
	}

	/**
	 * Paging restarts at 1. The adapter is notified only when the list had items, which skips a
	 * redraw for an already empty list.
	 */
	private void resetList() {
		pageNo = 1;
		if (orders.size() > 0) {
			orders.clear();
			orderAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The footer is inflated with no parent and added as not selectable. It is added before
	 * setAdapter, which ListView requires on older platform versions.
	 */
	private void initListView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		footerView = inflater.inflate(R.layout.listview_footer, null);
		footerTipsText = (TextView) footerView.findViewById(R.id.tv_tips);
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.progressbar);
		orderListView.addFooterView(footerView, null, false);
		orderListView.setFooterDividersEnabled(false);
		orderAdapter = new OrderListAdapter(this, orders);
		orderListView.setAdapter(orderAdapter);
		orderListView.setOnScrollListener(new OrderListScrollListener(this));
		swipeRefreshLayout.setOnRefreshListener(new OrderListRefreshListener(this));
		orderListView.setOnItemClickListener(new OrderListItemClickListener(this));
	}

	/**
	 * Stops the refresh indicator and puts the error text in the footer. Orders already loaded
	 * stay in the list.
	 */
	final void showLoadError() {
		AppUtils.unlockRefresh(swipeRefreshLayout, true);
		footerTipsText.setText(R.string.load_error);
		footerProgressBar.setVisibility(View.GONE);
	}

	/**
	 * Passes the current status so the search screen can preselect it. The chosen filter comes
	 * back to onActivityResult under REQUEST_CODE_SEARCH.
	 */
	private void openSearch() {
		Intent intent = new Intent(this, SingleLabelSearchActivity.class);
		intent.putExtra("status", this.orderStatus);
		startActivityForResult(intent, REQUEST_CODE_SEARCH);
	}

	/**
	 * Left empty because the first load starts from initView through showLoading2.
	 */
	@Override
	protected void loadData() {
	}

	/**
	 * inject must run before any injected field is used. initListView must run before
	 * showLoading2, because it creates the footer views that showLoading2 writes to.
	 */
	@Override
	protected void initView() {
		ViewInjector.inject(this);
		setDefaultStatusBar();
		AppUtils.setupRefreshColors(swipeRefreshLayout);
		bindTitleViews();
		initListView();
		showLoading2();
		titleView.setText("我的订单");
		backButton.setOnClickListener(this);
		searchText.setOnClickListener(this);
	}

	/**
	 * Only RESULT_OK with a non-null intent changes the filter, so a cancelled search keeps the
	 * old one. A missing extra yields null, which loadOrders sends as "".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_SEARCH && null != data) {
				this.orderStatus = data.getExtras().getString("status");
				this.searchKeyword = data.getExtras().getString("keyword");
				this.runOnUiThread(new OrderListLoadRunnable(OrderListActivity.this));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search:
			openSearch();
			break;
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list_layout);
		initView();
	}
}
