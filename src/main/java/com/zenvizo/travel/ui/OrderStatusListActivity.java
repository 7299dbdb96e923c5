/*
 * Shows order statuses in a grid so the user can pick one; the status passed in through the
 * "status" extra is marked as selected. initView sets up the grid adapter over the shared statuses
 * list, then loadStatuses sends a signed request that carries only the token, and
 * OrderStatusCallback handles the response. loadData repeats the same request.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvizo.travel.AppConstants.ApiUrls;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.OrderStatusAdapter2;
import com.zenvizo.travel.base.BaseActivity;

import annotation.ViewId;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import com.lidroid.xutils.http.client.HttpRequest;
import app.model.OrderStatus;
import com.lidroid.xutils.http.RequestParams;
import app.session.TravelPrefs;
import app.util.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderStatusListActivity extends BaseActivity implements View.OnClickListener {

	@ViewId(value = R.id.tv_label)
	private TextView titleText;
	@ViewId(value = R.id.gv_label)
	private GridView statusGrid;
	OrderStatusAdapter2 statusAdapter;
	/**
	 * Backing list handed to OrderStatusAdapter2; changes to it show in the grid after the adapter
	 * is notified.
	 */
	List<OrderStatus> statuses = new ArrayList();

	/**
	 * getIntent().getExtras() is dereferenced directly, so callers must pass an extras bundle even
	 * when it holds no status.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void initStatusGrid() {
		statusAdapter = new OrderStatusAdapter2(OrderStatusListActivity.this, statuses);
		statusGrid.setAdapter(statusAdapter);
		// A missing "status" extra gives the adapter an empty code, so no item is shown as
		// selected.
		OrderStatus currentStatus = (OrderStatus) getIntent().getExtras().get("status");
		statusAdapter.setSelectedStatus(currentStatus == null ? "" : currentStatus.getCode());
		statusGrid.setOnItemClickListener(new OrderStatusItemClickListener(this));
	}

	/**
	 * showLoading runs before the request is sent. The signature is computed while the map holds
	 * only the token, before "version" is added.
	 */
	private void loadStatuses() {
		showLoading();
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("token", TravelPrefs.getToken(this));
		args.put("sign", RequestSigner.sign(args));
		args.put("version", "pea");
		RequestParams params = RequestSigner.buildParams(args);
		HttpUtils httpClient = new HttpUtils();
		httpClient.send(HttpRequest.HttpMethod.POST, ApiUrls.ORDER_STATUS_LIST_URL, params, new OrderStatusCallback(this));
	}

	/**
	 * Only delegates to showError.
	 */
	final void refreshStatuses() {
		showError();
	}

	@Override
	protected void loadData() {
		loadStatuses();
	}

	@Override
	protected void initView() {
		ViewInjector.inject(this);
		setDefaultStatusBar();
		bindTitleViews();
		bindNetworkViews();
		initStatusGrid();
		loadStatuses();
		// titleText, the grid's own label, and titleView in the title bar get the same text.
		titleText.setText("订单状态");
		titleView.setText("订单状态");
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
		setContentView(R.layout.order_status_list_layout);
		initView();
	}
}
