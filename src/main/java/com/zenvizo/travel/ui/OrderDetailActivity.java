/*
 * Loads and shows one order's detail rows and offers remark, receive/refund, modify and cancel
 * actions. The rows are fetched either by order number or by order item id, depending on which
 * screen launched this one. readIntentArgs must run before initAdapter and loadOrderDetail, which
 * rely on the source and the adapter. Package-visible fields such as orderInfo, the amounts and
 * fundList are passed into the action screens. FlagHolder's first flag lets a reload be requested
 * for the next onResume, and cancelling asks for confirmation before it posts a status change.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import annotation.ViewId;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import app.model.Hotel;
import app.model.Receipt;
import app.session.FlagHolder;
import app.session.TravelPrefs;
import app.util.RequestSigner;
import com.lidroid.xutils.http.RequestParams;
import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.OrderDetailAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

	@ViewId(value = R.id.lv_order)
	private ListView orderListView;
	@ViewId(value = R.id.tv_remark)
	private TextView remarkView;// 备注
	@ViewId(value = R.id.tv_money)
	private TextView moneyView;// 收退款
	@ViewId(value = R.id.tv_modify_order)
	private TextView modifyView;// 改单
	@ViewId(value = R.id.tv_order_cancel)
	private TextView cancelView;// 取消订单

	String orderNo;
	private String orderItemId;

	Hotel contactsInfo;// 联系人信息
	String payableAmount;// 应付金额
	String paidAmount;// 已付金额
	String unpayAmount;// 未付款金额
	String refundAmount;// 退款金额
	Receipt orderInfo;// 订单信息
	/**
	 * Shared by reference with orderAdapter and cleared before each load.
	 */
	List orderList = new ArrayList();
	OrderDetailAdapter orderAdapter;
	ArrayList fundList = new ArrayList();

	/**
	 * "orderlist" or "group" selects which id is read and sent; any other value sends neither.
	 */
	private String fromSource = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_layout);
		initView();
	}

	/**
	 * payStatus 1 or 3 shows all four actions, 2 hides only modify, 4 leaves only cancel, and any
	 * other value hides all four. A canceled label then hides cancel too, e.g. status 1 labeled
	 * canceled shows remark, money and modify.
	 */
	final void updateButtons(int payStatus) {
		if (1 == payStatus || 3 == payStatus) {
			remarkView.setVisibility(View.VISIBLE);
			moneyView.setVisibility(View.VISIBLE);
			modifyView.setVisibility(View.VISIBLE);
			cancelView.setVisibility(View.VISIBLE);
		} else if (2 == payStatus) {
			remarkView.setVisibility(View.VISIBLE);
			moneyView.setVisibility(View.VISIBLE);
			modifyView.setVisibility(View.GONE);
			cancelView.setVisibility(View.VISIBLE);
		} else if (4 == payStatus) {
			remarkView.setVisibility(View.GONE);
			moneyView.setVisibility(View.GONE);
			modifyView.setVisibility(View.GONE);
			cancelView.setVisibility(View.VISIBLE);
		} else {
			remarkView.setVisibility(View.GONE);
			moneyView.setVisibility(View.GONE);
			modifyView.setVisibility(View.GONE);
			cancelView.setVisibility(View.GONE);
		}

		if (orderInfo != null
				&& ("canceled".equals(orderInfo.getLabel()) || "CANCEL_REGISTE"
						.equals(orderInfo.getLabel()))) {
			cancelView.setVisibility(View.GONE);
		}
	}

	private void readIntentArgs() {
		// getExtras must be non-null here, since its result is dereferenced.
		Bundle bundle = getIntent().getExtras();
		fromSource = bundle.getString("from");
		if ("orderlist".equals(fromSource)) {
			// orderNo is assigned here only for the orderlist source, yet every action screen is
			// sent orderNo.
			orderNo = getIntent().getExtras().getString("orderId");
		} else if ("group".equals(fromSource)) {
			orderItemId = getIntent().getExtras().getString("orderItemId");
		}
	}

	private void initAdapter() {
		orderAdapter = new OrderDetailAdapter(this, orderList);
		orderListView.setAdapter(orderAdapter);

		orderAdapter.setListener(new OrderDetailActionListener(this));
	}

	@Override
	protected void loadData() {
		loadOrderDetail();
	}

	final void loadOrderDetail() {
		// Clearing and notifying first removes the old rows while the new request runs;
		// orderAdapter must already exist.
		orderList.clear();
		orderAdapter.notifyDataSetChanged();
		showLoading();

		Map<String, String> params = new HashMap<String, String>();
		params.put("token", TravelPrefs.getToken(this));
		if ("orderlist".equals(fromSource)) {
			params.put("orderNo", orderNo);
		} else if ("group".equals(fromSource)) {
			params.put("orderItemId", orderItemId);
		}
		params.put("version", "pea");

		RequestParams accessParams = RequestSigner.buildParams(params);
		HttpUtils client = new HttpUtils();
		client.send(HttpMethod.POST,
				AppConstants.ApiUrls.ORDER_DETAIL_LIST_URL, accessParams,
				new OrderDetailLoadCallback(this));
	}

	@Override
	protected void initView() {
		setDefaultStatusBar();
		ViewInjector.inject(this);
		bindTitleViews();
		bindNetworkViews();
		readIntentArgs();
		// initAdapter must precede loadOrderDetail, which notifies the adapter.
		initAdapter();
		loadOrderDetail();

		// Clearing the flag after the first load keeps the onResume that follows creation from
		// loading a second time.
		FlagHolder.getInstance().setFirstFlag(false);
		titleView.setText("订单详情");
		remarkView.setOnClickListener(this);
		moneyView.setOnClickListener(this);
		modifyView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only if the flag was set true since, then clears it so one request triggers one
		// reload.
		if (FlagHolder.getInstance().isFirstFlag()) {
			FlagHolder.getInstance().setFirstFlag(false);
			loadOrderDetail();
		}
	}

	/**
	 * Only switches to the error state; it sends no request.
	 */
	final void reloadOrder() {
		showError();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_money:
			openReceiveRefund();
			break;
		case R.id.tv_remark:
			openRemark();
			break;
		case R.id.tv_modify_order:
			openModifyOrder();
			break;
		case R.id.tv_order_cancel:
			confirmCancelOrder();
			break;
		case R.id.tv_back:
			finish();
			break;
		}
	}

	private void openRemark() {
		Intent intent = new Intent(this, RemarkActivity.class);
		intent.putExtra("id", orderNo);
		intent.putExtra("from", "order");
		startActivity(intent);
	}

	private void openReceiveRefund() {
		Intent intent = new Intent(this, ReceiveRefundActivity.class);
		intent.putExtra("orderId", orderNo);
		intent.putExtra("unpay", unpayAmount);
		intent.putExtra("refundpay", refundAmount);
		startActivity(intent);
	}

	private void openModifyOrder() {
		Intent intent = new Intent(this, ModifyOrderActivity.class);
		intent.putExtra("orderId", orderNo);
		intent.putExtra("contactsBean", contactsInfo);
		intent.putExtra("orderInfoBean", orderInfo);
		intent.putExtra("fundlist", fundList);
		startActivity(intent);
	}

	private void confirmCancelOrder() {
		final ConfirmDialog confirmDialog = new ConfirmDialog(OrderDetailActivity.this);
		confirmDialog.setTitle("提示").setMessage("您确定取消此订单？")
				.setCancelListener(new OrderDetailDismissListener(this, confirmDialog))
				.setConfirmListener(new DialogCancelListener(this, confirmDialog));
		confirmDialog.show();
	}

	final void cancelOrder() {
		showProgressDialog("正在取消订单").show();

		Map<String, String> params = new HashMap<String, String>();
		params.put("token", TravelPrefs.getToken(this));
		params.put("orderNo", orderNo);
		params.put("orderStatus", "CANCEL_REGISTE");
		// The sign covers token, orderNo and orderStatus; version is added after it and is not
		// signed.
		params.put("sign", RequestSigner.sign(params));
		params.put("version", "pea");
		
		RequestParams accessParams = RequestSigner.buildParams(params);
		HttpUtils client = new HttpUtils();
		client.send(HttpMethod.POST,
				AppConstants.ApiUrls.ORDER_STATUS_UPDATE_URL, accessParams,
				new OrderDetailCallback(this));
	}

}
