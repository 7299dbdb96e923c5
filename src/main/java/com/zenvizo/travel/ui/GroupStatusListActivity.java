/*
 * Lets the user choose a tour status from a grid and save it. The current status, the tour id and
 * the full list of statuses all come from the launching intent. The adapter marks the current
 * status's code as selected, and GroupStatusItemClickListener handles taps on the grid. Saving
 * posts the chosen status's name together with the tour id, and GroupStatusRequestCallback handles
 * the reply.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.OrderStatusAdapter;
import com.zenvizo.travel.base.BaseActivity;

import annotation.ViewId;
import app.model.OrderStatus;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import app.session.TravelPrefs;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import app.util.AppUtils;
import app.util.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 团队状态选择
 */
public class GroupStatusListActivity extends BaseActivity implements View.OnClickListener {
	@ViewId(value = R.id.gv_label)
	private GridView gridView;
	@ViewId(value = R.id.tv_label)
	private TextView titleView4;

	OrderStatusAdapter statusAdapter;

	/**
	 * Filled only from the "tourStatusAll" extra, so the grid stays empty when that extra is
	 * absent.
	 */
	List<OrderStatus> statusList = new ArrayList<>();
	/**
	 * Null when the intent carries no "status"; submitStatus refuses to post while it is null.
	 */
	OrderStatus status;
	private String tourId = "";

	@Override
	protected void loadData() {

	}

	private void loadIntentExtras() {
		status = (OrderStatus) getIntent().getExtras().get("status");
		tourId = getIntent().getExtras().getString("tourId");
		// A missing extra leaves the list empty instead of throwing.
		ArrayList extra = (ArrayList) getIntent().getExtras().get("tourStatusAll");
		if (extra != null) {
			statusList.addAll(extra);
		}

	}

	/**
	 * 设置状态列表
	 */
	private void setupGrid() {
		statusAdapter = new OrderStatusAdapter(this, statusList);
		gridView.setAdapter(statusAdapter);

		// status is optional in the intent, so an empty code is passed instead of dereferencing
		// null.
		statusAdapter.setSelectedStatus(status == null ? "" : status.getCode());
		gridView.setOnItemClickListener(new GroupStatusItemClickListener(this));
	}

	/**
	 * 提交状态
	 */
	private void submitStatus() {
		// Without a chosen status no request is sent, and a toast asks the user to pick one.
		if (status == null) {
			AppUtils.showToast(this, "请选择状态");
			return;
		}
		showProgressDialog("正在提交").show();

		HashMap buildHashMap = new HashMap();
		buildHashMap.put("token", TravelPrefs.getToken(this));
		buildHashMap.put("tourId", tourId);
		buildHashMap.put("type", "status");
		// The server receives the status name, while the grid selection is matched by the status
		// code.
		buildHashMap.put("content", status.getName() + "");
		buildHashMap.put("version", "pea");

		RequestParams params = RequestSigner.buildParams(buildHashMap);

		HttpUtils httpClient = new HttpUtils();
		httpClient.send(HttpMethod.POST, AppConstants.ApiUrls.TOUR_STATUS_SAVE_URL, params, new GroupStatusRequestCallback(this));

	}

	@Override
	protected void initView() {
		ViewInjector.inject(this);
		setDefaultStatusBar();
		bindTitleViews();
		bindNetworkViews();
		// Extras must be loaded first, because setupGrid builds the adapter on statusList and
		// reads the current status.
		loadIntentExtras();
		setupGrid();
		titleView4.setText("团队状态");
		titleView.setText("团队修改");
		actionView.setVisibility(View.VISIBLE);
		actionView.setText("保存");
		actionView.setOnClickListener(this);
		backButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_action:
			submitStatus();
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
