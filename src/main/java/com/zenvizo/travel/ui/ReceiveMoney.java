/*
 * Fragment that records a remittance received against an order. On first creation it reads the
 * order number and balance from the host activity's intent, binds the views, attaches a spinner
 * adapter over the shared bank-account list and POSTs for that list. A successful reply refills
 * the list in place, then refreshes the balance text and the spinner. The user picks a date in a
 * dialog, fills in payer and amount, and can pull a remark from MsgList. Save validates the
 * fields, then POSTs them with the id of the selected account. On success it sets the FlagHolder
 * first flag and finishes the activity.
 */
package com.zenvizo.travel.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.ClubAccountAdapter;
import com.zenvizo.travel.base.BaseFragment;
import com.zenvizo.travel.bean.ClubAccount;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;
import app.session.FlagHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收款界面
 * 
 */
public class ReceiveMoney extends BaseFragment implements View.OnClickListener {
	private TextView tv_date, tv_order_balance, tv_read_msg, tv_save;
	private EditText ed_remittance_amount, ed_remittance_person, ed_msg;
	private View root;
	private Spinner sp_remittance_bank;
	/**
	 * Lets onActivityResult tell the MsgList result apart; RefundMoney uses 1002 for the same
	 * picker.
	 */
	private static final int MSG_REQUEST_CODE = 1001;
	private String orderNo = ""; // 订单号
	private float order_balance; // 订单余额
	/**
	 * Singleton shared with other screens; commit sets its first flag to true after a successful
	 * save.
	 */
	private FlagHolder orderUpdataUtil = FlagHolder.getInstance();

	/**
	 * The adapter holds this same list object, so loadData must clear and refill it rather than
	 * assign a new list, or the spinner would keep showing the old items.
	 */
	private ArrayList<ClubAccount> clubAccount_list = new ArrayList<ClubAccount>(); // 我司银行帐号
	private ClubAccountAdapter mAdapter;
	/**
	 * Stays empty until a date is picked; commit rejects the form while it is empty.
	 */
	private String remittance_date = ""; // 汇款日期

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built once per fragment instance, so extras, view binding and the account
		// request run only on the first call; later calls reuse root.
		if (root == null) {
			root = inflater.inflate(R.layout.recevie_money_layout, container, false);
			initExtra();
			initResource();
			initAdapter();
			loadData();
		}
		// A view can have only one parent, so root is detached from any earlier container before
		// it is returned; removeAllViewsInLayout clears every child of that parent.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return root;
	}

	/**
	 * Must run after initResource, because sp_remittance_bank is assigned there.
	 */
	private void initAdapter() {
		mAdapter = new ClubAccountAdapter(getActivity(), clubAccount_list);
		sp_remittance_bank.setAdapter(mAdapter);
	}

	/**
	 * Runs on first creation and again from onNetworkRetryClick.
	 */
	protected void loadData() {
		String url = "https://api.example/app/order/clubAccount/list";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", PropertyConfig.getGuideToken(getActivity()));
		RequestParams params = SKHttpRequest.getRequestParams(hashMap);
		networkDataLoading(); // 加载数据

		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				networkDataErr(); // 数据出错
				UIHelper.showNetWorkFailureToast(getActivity());
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				networkDataSuccess(); // 数据加载成功
				try {
					// A statusCode of 1 means success; any other code shows the server's info text
					// instead.
					int code = new JSONObject(arg0.result).getInt("statusCode");
					if (1 == code) {
						JSONArray jsonClubAccountList = new JSONObject(arg0.result).getJSONObject("data").getJSONArray("clubAccountList");
						// Clearing first keeps a retry from appending duplicate accounts.
						clubAccount_list.clear();
						for (int i = 0; i < jsonClubAccountList.length(); i++) {
							// Each entry's clubAccountId becomes the bean id sent on save, and
							// bankName becomes its name.
							String clubAccountId = UIHelper.getJsonString(jsonClubAccountList.getJSONObject(i), "clubAccountId");
							String bankName = UIHelper.getJsonString(jsonClubAccountList.getJSONObject(i), "bankName");

							ClubAccount bean = new ClubAccount();
							bean.setId(clubAccountId);
							bean.setName(bankName);

							clubAccount_list.add(bean);
						}
						refreshView();
					} else {
						networkDataErr();
						String info = new JSONObject(arg0.result).getString("info");
						UIHelper.showToast(getActivity(), info, Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					networkDataErr();
					UIHelper.showNetWorkFailureToast(getActivity());
				}
			}
		});
	}

	private void refreshView() {
		// The float becomes text by concatenation before formatting, e.g. 1200.5f gives "1200.5".
		tv_order_balance.setText(UIHelper.getMonkeyFormat(order_balance + ""));
		mAdapter.notifyDataSetChanged();
	}

	private void initExtra() {
		// Both values come from the activity's intent, not fragment arguments; an absent balance
		// key reads as 0 from Bundle.getFloat.
		orderNo = getActivity().getIntent().getExtras().getString("orderNo"); // 订单号
		order_balance = getActivity().getIntent().getExtras().getFloat("order_balance"); // 订单余额
	}

	@Override
	protected void initResource() {
		initNetworkResource(root);
		tv_save = (TextView) root.findViewById(R.id.tv_save);
		tv_read_msg = (TextView) root.findViewById(R.id.tv_read_msg);
		tv_date = (TextView) root.findViewById(R.id.tv_date);
		ed_msg = (EditText) root.findViewById(R.id.ed_msg);
		ed_remittance_amount = (EditText) root.findViewById(R.id.ed_remittance_amount);
		ed_remittance_person = (EditText) root.findViewById(R.id.ed_remittance_person);
		tv_order_balance = (TextView) root.findViewById(R.id.tv_order_balance);

		sp_remittance_bank = (Spinner) root.findViewById(R.id.sp_remittance_bank);

		tv_read_msg.setOnClickListener(this);
		tv_save.setOnClickListener(this);
		tv_date.setOnClickListener(this);
	}

	// 提交信息
	private void commit() {
		// The checks run in order, and only the first empty field is reported. The amount is
		// checked for emptiness only and is sent as typed.
		if (TextUtils.isEmpty(remittance_date)) {
			UIHelper.showToast(getActivity(), "汇款日期不能为空", Toast.LENGTH_SHORT);
		} else if (TextUtils.isEmpty(ed_remittance_person.getText().toString())) {
			UIHelper.showToast(getActivity(), "汇款人不能为空", Toast.LENGTH_SHORT);
		} else if (TextUtils.isEmpty(ed_remittance_amount.getText().toString())) {
			UIHelper.showToast(getActivity(), "汇款金额不能为空", Toast.LENGTH_SHORT);
		} else if (sp_remittance_bank.getSelectedItemPosition() == Spinner.INVALID_POSITION) {
			UIHelper.showToast(getActivity(), "汇款银行不能为空", Toast.LENGTH_SHORT);
		} else {
			getDialogInstance().setTips("正在提交信息,请稍后...").show();

			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("token", PropertyConfig.getGuideToken(getActivity()));
			hashMap.put("orderNo", orderNo);
			// The selected position indexes clubAccount_list, which is the list behind the
			// spinner's adapter.
			hashMap.put("clubAccountId", clubAccount_list.get(sp_remittance_bank.getSelectedItemPosition()).getId());
			hashMap.put("payName", ed_remittance_person.getText().toString());
			hashMap.put("amount", ed_remittance_amount.getText().toString());
			hashMap.put("payDate", remittance_date); // 日期格式：yyyy-MM-dd
			hashMap.put("remark", ed_msg.getText().toString());
			RequestParams params = SKHttpRequest.getRequestParams(hashMap);
			String url = "https://api.example/app/order/orderDetail/save";
			// Both callbacks hide the progress dialog before doing anything else.
			new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					getDialogInstance().hide();
					UIHelper.showNetWorkFailureToast(getActivity());
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					getDialogInstance().hide();

					try {
						int code = new JSONObject(arg0.result).getInt("statusCode");
						if (1 == code) {
							// 通知订单详情刷新
							orderUpdataUtil.setFirstFlag(true);
							// Finishing the host activity closes this screen once the save
							// succeeds.
							UIHelper.showToast(getActivity(), "提交成功~", Toast.LENGTH_LONG);
							getActivity().finish();
						} else {
							String info = new JSONObject(arg0.result).getString("info");
							UIHelper.showToast(getActivity(), info, Toast.LENGTH_SHORT);
						}
					} catch (Exception e) {
						// Catches every exception, including JSON errors, and reports it as a
						// network failure.
						UIHelper.showNetWorkFailureToast(getActivity());
					}
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the MsgList request is handled. A result with no intent leaves
		// the remark unchanged.
		if (Activity.RESULT_OK == resultCode && MSG_REQUEST_CODE == requestCode) {
			if (null != data) {
				// Replaces the whole remark with the returned "msg" extra.
				ed_msg.setText(data.getExtras().getString("msg"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_read_msg: // 读取提示信息
				Intent intent = new Intent(getActivity(), MsgList.class);
				startActivityForResult(intent, MSG_REQUEST_CODE);
				break;
			case R.id.tv_save: // 保存信息
				commit();
				break;
			case R.id.tv_date: // 选择日期
				selectDate();
				break;
			default:
				break;
		}
	}

	// 选择时间
	private void selectDate() {
		// The dialog always opens on today's date, not on a date picked earlier.
		Calendar cd = Calendar.getInstance();
		int year = cd.get(Calendar.YEAR);
		int monthOfYear = cd.get(Calendar.MONTH);
		int dayOfMonth = cd.get(Calendar.DAY_OF_MONTH);
		new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// The month index is zero-based, so it gets +1, and both parts are zero-padded,
				// e.g. month 2 and day 5 become "-03-05".
				remittance_date = year + "-" + String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth);
				tv_date.setText(remittance_date);
			}
		}, year, monthOfYear, dayOfMonth).show();
	}

	@Override
	protected void onNetworkRetryClick() {
		// Retrying repeats the account-list request.
		loadData();
	}

}
