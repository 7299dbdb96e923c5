/*
 * Shows one order's details, fetched by the order number passed in the launching Intent, and
 * offers actions whose buttons depend on the user role returned with the order. onCreate binds
 * views, attaches adapters over four lists and builds the remark popup before loadData posts the
 * request. parseOrderDetail then fills the text fields, clears and refills the lists, and sets
 * button visibility. Adding a remark posts it and reloads the details on success; cancelling asks
 * for confirmation, posts a status change and closes the screen. A FlagHolder flag is checked on
 * resume to reload once, and a successful cancel sets it.
 */
package com.zenvizo.travel.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.OrderAccountRecordAdapter;
import com.zenvizo.travel.adapter.OrderExpensesRecordAdapter;
import com.zenvizo.travel.adapter.OrderRemarkAdapter;
import com.zenvizo.travel.adapter.OrderVisitorAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.bean.BankPayBean;
import com.zenvizo.travel.bean.Remark;
import com.zenvizo.travel.bean.VisitorBean;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;
import app.session.FlagHolder;
import com.zenvizo.travel.widget.MsgTipsDilaog;
import com.zenvizo.travel.widget.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
@SuppressLint("InflateParams")
public class OrderDetails extends BaseActivity implements OnClickListener {
	/**
	 * Flag object obtained from FlagHolder.getInstance(); onResume reads and clears it to trigger
	 * a reload, and a successful cancel sets it before finishing.
	 */
	private FlagHolder orderUpdataUtil = FlagHolder.getInstance();
	/* 传递数据 */
	private String orderNo = "";

	/**
	 * Created lazily on the first remark tap from remark_view, which initRemarkView inflates once
	 * along with ed_remark. The commit and cancel handlers need it to be non-null, which holds
	 * because those buttons only become reachable inside the shown popup.
	 */
	private PopupWindow remark_pop;
	private EditText ed_remark;
	private View remark_view;

	/* 旅客数据 */
	private ArrayList<VisitorBean> visitorList = new ArrayList<VisitorBean>();
	/* 费用记录数据 */
	private ArrayList<String> expensesList = new ArrayList<String>();
	/* 支付记录数据 */
	private ArrayList<BankPayBean> recordList = new ArrayList<BankPayBean>();
	/* 备注数据 */
	private ArrayList<Remark> remarkList = new ArrayList<Remark>();

	/* Adapter */
	private OrderVisitorAdapter orderVisitorAdapter;
	private OrderExpensesRecordAdapter orderExpensesAdapter;
	private OrderAccountRecordAdapter orderAccountRecordAdapter;
	private OrderRemarkAdapter orderRemarkAdapter;
	/* ListView */
	private ScrollListView lv_order_visitor_message;
	private ScrollListView lv_expenses_record_message, lv_order_remark_message;
	private ScrollListView lv_order_account_message;

	/* 订单详情 */
	private TextView order_active_name, order_active_date, order_active_state;

	/* 客户联系人信息 */
	private TextView order_contacts_nickname, order_contacts_name,
			order_contacts_phone, order_contacts_email, order_contact_remark;

	/* 费用 */
	private TextView order_expenses_payAmount, order_expenses_totalAmount,
			order_expenses_paymentRatio;

	/* 各个按钮 */
	private TextView tv_order_remark,tv_order_personnel_msg,
			tv_order_receive_refund, tv_order_modify, tv_order_cancel_order;

	/* 剩余款项 */
	private float order_balance = 0;

	/* 订单状态 */
	private String orderStatus = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_details_layout);
		/* 初始化数据 */
		initExtra();
		/* 初始化资源 */
		initTitleResource();
		// Views must be bound before initAdapter attaches adapters to the list views, and adapters
		// must exist before loadData, because parsing a response calls notifyDataSetChanged on
		// each of them.
		initResource();
		/* 初始化Adapter */
		initAdapter();
		/* 初始化View */
		initRemarkView();
		/* 网络请求 */
		loadData();
	}

	/** 初始化Adapter */
	private void initAdapter() {
		// Each adapter wraps the same list instance that parseOrderDetail later clears and refills
		// in place, so these fields must keep their original list objects for notifyDataSetChanged
		// to show new data.
		orderVisitorAdapter = new OrderVisitorAdapter(this, visitorList);
		lv_order_visitor_message.setAdapter(orderVisitorAdapter);

		orderExpensesAdapter = new OrderExpensesRecordAdapter(this, expensesList);
		lv_expenses_record_message.setAdapter(orderExpensesAdapter);

		orderAccountRecordAdapter = new OrderAccountRecordAdapter(this,
				recordList);
		lv_order_account_message.setAdapter(orderAccountRecordAdapter);

		orderRemarkAdapter = new OrderRemarkAdapter(this, remarkList);
		lv_order_remark_message.setAdapter(orderRemarkAdapter);
	}

	/** 初始化数据 */
	private void initExtra() {
		// Requires the launching Intent to carry extras with an orderNo string; getExtras()
		// returns null when no extras were added, which would end in a NullPointerException here.
		orderNo = getIntent().getExtras().getString("orderNo");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate already loads once, so resume only reloads when the flag has been raised;
		// clearing it first makes each raised flag cause a single reload.
		if (orderUpdataUtil.isFirstFlag()) {
			orderUpdataUtil.setFirstFlag(false);
			loadData();
		}
	}

	@Override
	protected void initResource() {
		initTitleResource();
		initNetworkResource();
		lv_order_visitor_message = (ScrollListView) super
				.findViewById(R.id.lv_order_visitor_message);
		lv_expenses_record_message = (ScrollListView) super
				.findViewById(R.id.lv_expenses_record_message);
		lv_order_remark_message = (ScrollListView) super
				.findViewById(R.id.lv_order_remark_message);
		lv_order_account_message = (ScrollListView) super
				.findViewById(R.id.lv_order_account_message);

		order_active_name = (TextView) super
				.findViewById(R.id.order_active_name);
		order_active_date = (TextView) super
				.findViewById(R.id.order_active_date);
		order_active_state = (TextView) super
				.findViewById(R.id.order_active_state);

		order_contacts_nickname = (TextView) super
				.findViewById(R.id.order_contacts_nickname);
		order_contacts_name = (TextView) super
				.findViewById(R.id.order_contacts_name);
		order_contacts_phone = (TextView) super
				.findViewById(R.id.order_contacts_phone);
		order_contacts_email = (TextView) super
				.findViewById(R.id.order_contacts_email);
		order_contact_remark = (TextView) super
				.findViewById(R.id.order_contact_remark);

		order_expenses_payAmount = (TextView) super
				.findViewById(R.id.order_expenses_payAmount);
		order_expenses_totalAmount = (TextView) super
				.findViewById(R.id.order_expenses_totalAmount);
		order_expenses_paymentRatio = (TextView) super
				.findViewById(R.id.order_expenses_paymentRatio);

		tv_order_remark = (TextView) super.findViewById(R.id.tv_order_remark);
		tv_order_personnel_msg = (TextView) super
				.findViewById(R.id.tv_order_personnel_msg);
		tv_order_receive_refund = (TextView) super
				.findViewById(R.id.tv_order_receive_refund);
		tv_order_modify = (TextView) super.findViewById(R.id.tv_order_modify);
		tv_order_cancel_order = (TextView) super
				.findViewById(R.id.tv_order_cancel_order);

		network_loading_layout = super
				.findViewById(R.id.network_loading_layout);
		network_error_layout = super.findViewById(R.id.network_error_layout);
		// Starts in the loading state with the error panel hidden; parseOrderDetail's non-success
		// branch later flips these two panels directly.
		network_loading_layout.setVisibility(View.VISIBLE);
		network_error_layout.setVisibility(View.GONE);

		tv_back.setVisibility(View.VISIBLE);
		tv_title.setText("订单详情");

		// All buttons route to this activity's onClick, which dispatches on the view id; the five
		// action buttons have their visibility reset by adjustUserRolePower once a detail response
		// is parsed.
		tv_back.setOnClickListener(this);
		tv_order_remark.setOnClickListener(this);
		tv_order_personnel_msg.setOnClickListener(this);
		tv_order_receive_refund.setOnClickListener(this);
		tv_order_modify.setOnClickListener(this);
		tv_order_cancel_order.setOnClickListener(this);
	}

	/* 加载数据 */
	protected void loadData() {
		// Posts the token and order number to the detail endpoint. A transport failure shows the
		// error state and a toast, while any received body goes to parseOrderDetail, which still
		// has to handle a non-success statusCode.
		networkDataLoading();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", PropertyConfig.getGuideToken(this));
		// String.valueOf turns a null orderNo into the text "null" rather than throwing.
		hashMap.put("orderNo", String.valueOf(orderNo));
		RequestParams params = SKHttpRequest.getRequestParams(hashMap);
		String url = "https://api.travel-app.example/app/order/detail/list";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						networkDataErr();
						UIHelper.showNetWorkFailureToast(OrderDetails.this);

					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						networkDataSuccess();
						parseOrderDetail(response.result);

					}
				});

	}

	/**
	 * 解析获取回来的数据
	 */
	private void parseOrderDetail(String result) {
		try {
			// statusCode 1 is the only success value; any other code shows the error panel and the
			// server's info text. Every key is read with the throwing getters, so a missing or
			// mistyped field ends in the catch block.
			int code = new JSONObject(result).getInt("statusCode");
			if (1 == code) {
				JSONObject jsonData = new JSONObject(result)
						.getJSONObject("data");
				JSONObject jsonOrder = jsonData.getJSONObject("order");
				JSONArray appOrderAccountDetailList = jsonOrder
						.getJSONArray("appOrderAccountDetailList");
				JSONArray appOrderFundList = jsonOrder
						.getJSONArray("appOrderFundList");
				JSONArray appOrderHistoryDtoList = jsonOrder
						.getJSONArray("appOrderHistoryDtoList");
				JSONArray appRelativeDtoList = jsonOrder
						.getJSONArray("appRelativeDtoList");

				String contactEmail = jsonOrder.getString("contactEmail");
				String contactMobile = jsonOrder.getString("contactMobile");
				String contactName = jsonOrder.getString("contactName");
				String contactNickName = jsonOrder.getString("contactNickName");
				String contactRemark = jsonOrder.getString("contactRemark");

				// Decides which action buttons adjustUserRolePower shows for this order.
				int loginUserRole = jsonOrder.getInt("loginUserRole");
				orderStatus = jsonOrder.getString("orderStatus");

				float payAmount = (float) jsonOrder.getDouble("payAmount");
				// Amounts are narrowed to float. The balance computed below is total minus paid,
				// e.g. 1000 total and 300 paid leaves 700, which the receive/refund screen later
				// receives as an extra.
				float totalAmount = (float) jsonOrder.getDouble("totalAmount");

				String routeName = jsonOrder.getString("routeName");
				String startDate = jsonOrder.getString("startDate");

				float paymentRatio = (float) UIHelper.getJsonDouble(jsonOrder,
						"paymentRatio");

				/* 权限设置 */

				adjustUserRolePower(loginUserRole);

				/* 剩余款项 */
				order_balance = totalAmount - payAmount;

				order_active_name.setText(routeName);
				order_active_date.setText("活动日期:" + startDate);
				order_active_state.setText("订单状态:" + orderStatus);
				order_contacts_nickname.setText("昵称:" + contactNickName);
				order_contacts_name.setText("姓名:" + contactName);
				order_contacts_phone.setText("电话:" + contactMobile);
				order_contacts_email.setText("EMAIL:" + contactEmail);
				order_contact_remark.setText("备注:" + contactRemark);
				order_expenses_payAmount.setText("已付金额:"
						+ UIHelper.getMonkeyFormat(payAmount + ""));
				order_expenses_totalAmount.setText("总金额:"
						+ UIHelper.getMonkeyFormat(totalAmount + ""));
				// The ratio is scaled to a percentage before formatting, e.g. 0.5 becomes the
				// string "50.0", and a % sign is appended after the formatted value.
				order_expenses_paymentRatio.setText("付款比例:"
						+ UIHelper.getMonkeyFormat(paymentRatio * 100 + "")
						+ "%");

				/* 旅客联系人 */
				visitorList.clear();
				// Each list is cleared before refilling, so a reload replaces the previous entries
				// instead of appending. Travellers get labels numbered from 1, e.g. index 0 gives
				// 旅客1.
				for (int i = 0; i < appRelativeDtoList.length(); i++) {
					String relativeId = appRelativeDtoList.getJSONObject(i)
							.getString("relativeId");

					String realName = appRelativeDtoList.getJSONObject(i)
							.getString("realName");
					String nickName = appRelativeDtoList.getJSONObject(i)
							.getString("nickName");
					String gender = appRelativeDtoList.getJSONObject(i)
							.getString("gender");
					String mobile = appRelativeDtoList.getJSONObject(i)
							.getString("mobile");

					VisitorBean visitor = new VisitorBean();
					visitor.setRelativeId(relativeId);
					visitor.setGender("性别:" + gender);
					visitor.setNickName("昵称:" + nickName);
					visitor.setRealName("姓名:" + realName);
					visitor.setMobile("号码:" + mobile);
					visitor.setNickname_flag("旅客" + (i + 1));
					visitorList.add(visitor);
				}
				orderVisitorAdapter.notifyDataSetChanged();

				/* 费用记录 */
				expensesList.clear();
				for (int i = 0; i < appOrderFundList.length(); i++) {
					String amount = appOrderFundList.getJSONObject(i)
							.getString("amount");
					String feeType = appOrderFundList.getJSONObject(i)
							.getString("feeType");
					String quantity = appOrderFundList.getJSONObject(i)
							.getString("quantity");
					// Builds one display line per fee from type, formatted amount and quantity,
					// e.g. feeType A, amount 200 and quantity 2 give "A:" plus the formatted 200
					// plus "*2".
					String groupStr = feeType + ":"
							+ UIHelper.getMonkeyFormat(amount) + "*"
							+ quantity;
					expensesList.add(groupStr);
				}
				orderExpensesAdapter.notifyDataSetChanged();

				/* 支付记录 */
				recordList.clear();
				// Each payment record becomes a BankPayBean whose fields already carry their
				// Chinese labels, and the amount goes through the same money formatting as the
				// totals.
				for (int i = 0; i < appOrderAccountDetailList.length(); i++) {
					String payDate = appOrderAccountDetailList
							.getJSONObject(i).getString("payDate");
					String bankName = appOrderAccountDetailList
							.getJSONObject(i).getString("bankName");
					String amount = appOrderAccountDetailList.getJSONObject(i)
							.getString("amount");
					String payerName = appOrderAccountDetailList
							.getJSONObject(i).getString("payerName");

					BankPayBean bean = new BankPayBean();
					bean.setPayDate("支付日期:" + payDate);
					bean.setBankName("银行:" + bankName);
					bean.setAmount("支付金额:"
							+ UIHelper.getMonkeyFormat(amount));
					bean.setPayerName("支付人:" + payerName);
					recordList.add(bean);
				}
				orderAccountRecordAdapter.notifyDataSetChanged();

				/* 备注信息 */
				remarkList.clear();
				// Remark history is rebuilt the same way; a remark committed from the popup
				// appears here once commitRemark's success triggers loadData.
				for (int i = 0; i < appOrderHistoryDtoList.length(); i++) {
					String remarkStr = appOrderHistoryDtoList.getJSONObject(i)
							.getString("remark");
					String remarkDate = appOrderHistoryDtoList.getJSONObject(i)
							.getString("remarkDate");
					String remarkUser = appOrderHistoryDtoList.getJSONObject(i)
							.getString("remarkUser");

					Remark remark = new Remark();
					remark.setDate("备注日期:" + remarkDate);
					remark.setName("备注人:" + remarkUser);
					remark.setRemark("备注:" + remarkStr);
					remarkList.add(remark);
				}
				orderRemarkAdapter.notifyDataSetChanged();
			} else {
				// Sets the panels directly rather than through networkDataErr, then shows the
				// server's info message; a body without info throws and falls into the catch.
				network_loading_layout.setVisibility(View.GONE);
				network_error_layout.setVisibility(View.VISIBLE);

				String info = new JSONObject(result).getString("info");
				UIHelper.showToast(OrderDetails.this, info,
						Toast.LENGTH_SHORT);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Any parse failure, including one partway through a list, switches to the error
			// state; views already updated before the failure keep their new values.
			networkDataErr();
		}
	}

	/** 初始化备注View */
	private void initRemarkView() {
		// Inflated without a parent because it becomes the popup's content, which the class-level
		// InflateParams suppression covers. Built once, so the same EditText, and any text left in
		// it, is reused each time the popup opens.
		remark_view = LayoutInflater.from(this).inflate(R.layout.order_remark_pop_layout,
				null);
		ed_remark = (EditText) remark_view.findViewById(R.id.ed_remark);
		TextView tv_remark_commit = (TextView) remark_view
				.findViewById(R.id.tv_remark_commit);
		tv_remark_commit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String remark = ed_remark.getText().toString();
				// Empty input only shows a toast and leaves the popup open; non-empty input is
				// posted and the popup closes without waiting for the server reply.
				if (TextUtils.isEmpty(remark)) {
					UIHelper.showToast(OrderDetails.this, "亲,不能为空~",
							Toast.LENGTH_SHORT);
				} else {
					commitRemark(remark);
					if (remark_pop.isShowing()) {
						remark_pop.dismiss();
					}
				}
			}
		});
		TextView tv_remark_cancel = (TextView) remark_view
				.findViewById(R.id.tv_remark_cancel);
		tv_remark_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (remark_pop.isShowing()) {
					remark_pop.dismiss();
				}
			}
		});
	}

	/** 提交备注 */
	private void commitRemark(String remark) {
		// Shows the progress dialog, posts token, order number and remark text, and hides the
		// dialog on every outcome; only statusCode 1 reloads the details so the new remark gets
		// listed.
		getDialogInstance().setTips("正在提交备注,请稍后...").show();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", PropertyConfig.getGuideToken(this));
		hashMap.put("orderNo", String.valueOf(orderNo));
		hashMap.put("remark", remark);
		RequestParams params = SKHttpRequest.getRequestParams(hashMap);
		String url = "https://api.travel-app.example/app/order/remark/save";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						getDialogInstance().hide();
						UIHelper.showNetWorkFailureToast(OrderDetails.this);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						getDialogInstance().hide();
						try {
							int code = new JSONObject(response.result)
									.getInt("statusCode");

							if (1 == code) {
								UIHelper.showToast(OrderDetails.this,
										"成功添加备注", Toast.LENGTH_SHORT);
								loadData();
							} else {
								String info = new JSONObject(response.result)
										.getString("info");
								UIHelper.showToast(OrderDetails.this, info,
										Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							UIHelper.showNetWorkFailureToast(OrderDetails.this);
						}
					}
				});

	}


	/** 权限调整 */
	private void adjustUserRolePower(int role) {
		// Role codes map to button sets: 1 and 3 get every action except cancel, 2 gets remark and
		// receive/refund only, 4 gets only cancel, and any other value hides all five.
		if (1 == role || 3 == role) {
			tv_order_cancel_order.setVisibility(View.GONE);
			tv_order_remark.setVisibility(View.VISIBLE);
			tv_order_personnel_msg.setVisibility(View.VISIBLE);
			tv_order_receive_refund.setVisibility(View.VISIBLE);
			tv_order_modify.setVisibility(View.VISIBLE);
		} else if (2 == role) {
			tv_order_cancel_order.setVisibility(View.GONE);
			tv_order_remark.setVisibility(View.VISIBLE);
			tv_order_personnel_msg.setVisibility(View.GONE);
			tv_order_receive_refund.setVisibility(View.VISIBLE);
			tv_order_modify.setVisibility(View.GONE);
		} else if (4 == role) {
			tv_order_cancel_order.setVisibility(View.VISIBLE);
			tv_order_remark.setVisibility(View.GONE);
			tv_order_personnel_msg.setVisibility(View.GONE);
			tv_order_receive_refund.setVisibility(View.GONE);
			tv_order_modify.setVisibility(View.GONE);
		} else {
			tv_order_cancel_order.setVisibility(View.GONE);
			tv_order_remark.setVisibility(View.GONE);
			tv_order_personnel_msg.setVisibility(View.GONE);
			tv_order_receive_refund.setVisibility(View.GONE);
			tv_order_modify.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_order_remark:
			// The popup is built on first use from the inflated remark view and reused on later
			// taps.
			if (remark_pop == null) {
				remark_pop = UIHelper.createPopupWindow(remark_view, this);
			}
			if (!remark_pop.isShowing()) {
				// Toggles the soft keyboard and makes the popup focusable with resize input mode
				// so the remark EditText can take typed input.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				remark_pop.setFocusable(true);
				remark_pop
						.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				// 设置背景半透明
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				// Dims the whole activity window to 30% alpha behind the popup, which is then
				// anchored at the bottom of the root view.
				lp.alpha = 0.3f;
				getWindow().setAttributes(lp);
				remark_pop.showAtLocation((View) findViewById(R.id.root),
						Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.tv_order_personnel_msg:

			Intent personIntent = new Intent(this, OrderPersonModify.class);
			personIntent.putExtra("orderNo", orderNo);
			startActivity(personIntent);
			break;
		case R.id.tv_order_receive_refund:
			Intent reveiveAndRefundIntent = new Intent(this,
					ReceiveAndRefund.class);
			reveiveAndRefundIntent.putExtra("orderNo", orderNo);
			// order_balance is 0 until a detail response has been parsed; after that it is total
			// minus paid from the latest response.
			reveiveAndRefundIntent.putExtra("order_balance", order_balance);
			startActivity(reveiveAndRefundIntent);
			break;
		case R.id.tv_order_modify:

			Intent orderModifyIntent = new Intent(this, OrderModify.class);
			orderModifyIntent.putExtra("orderNo", orderNo);
			startActivity(orderModifyIntent);
			break;
		case R.id.tv_order_cancel_order:
			 // Cancelling goes through a confirmation dialog first; the request is only sent from
			 // its confirm button.
			 tipsCancelOrder();
			break;
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onNetworkRetryClick() {
		// Retry from the error state repeats the full detail request.
		loadData();
	}

	/** 取消订单 */
	private void cancelOrder() {
		// Requests a status change to waitCancel rather than removing the order. On statusCode 1
		// it raises the FlagHolder flag so a screen that checks it on resume reloads, then closes
		// this screen; other codes show the server's info and stay.
		getDialogInstance().setTips("正在取消订单,请稍后...").show();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", PropertyConfig.getGuideToken(this));
		hashMap.put("orderNo", orderNo);
		hashMap.put("orderStatus", "waitCancel");

		RequestParams params = SKHttpRequest.getRequestParams(hashMap);
		String url = "https://api.travel-app.example/app/order/status/update";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						getDialogInstance().hide();
						UIHelper.showNetWorkFailureToast(OrderDetails.this);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {

						getDialogInstance().hide();
						try {
							int code = new JSONObject(response.result)
									.getInt("statusCode");
							if (1 == code) {

								orderUpdataUtil.setFirstFlag(true);

								UIHelper.showToast(OrderDetails.this,
										"订单申请取消成功",Toast.LENGTH_LONG);
								finish();
							} else {
								String info = new JSONObject(response.result)
										.getString("info");
								UIHelper.showToast(OrderDetails.this, info,
										Toast.LENGTH_SHORT);
							}

						} catch (Exception e) {
							// Catches any exception here, not only JSONException, and reports each
							// one as a network failure.
							UIHelper.showNetWorkFailureToast(OrderDetails.this);
						}
					}
				});
	}
	/** 取消订单确认提示 */
		private void tipsCancelOrder(){
			// Cancel only dismisses the dialog; confirm starts cancelOrder and dismisses at once,
			// leaving the progress dialog shown by cancelOrder to track the request.
			final MsgTipsDilaog dialog = new MsgTipsDilaog(this);
			dialog.setTitle("提示").setTips("取消订单?").setOnCancelClick(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			}).setOnSureClick(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cancelOrder();
					dialog.dismiss();
				}
			});
			dialog.show();
		}
}
