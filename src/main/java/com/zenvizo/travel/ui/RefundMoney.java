/*
 * Fragment that submits a refund against an order. On first creation it reads the order number and
 * balance from the host activity's intent, binds the views and shows the balance; it loads nothing
 * from the network. Save requires an amount and a refund person, then POSTs them with the token,
 * order number and remark. On success it sets the FlagHolder first flag and finishes the activity;
 * otherwise it shows the server's info text. Picking a message in MsgList fills the remark field.
 */
package com.zenvizo.travel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseFragment;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;
import app.session.FlagHolder;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 退款界面
 * 
 */
public class RefundMoney extends BaseFragment implements View.OnClickListener {
	private TextView tv_order_amount, tv_read_msg, tv_save;
	private EditText ed_remittance_amount, ed_refund_person, ed_msg;
	private View root;
	/**
	 * Separate from ReceiveMoney's 1001, so the MsgList result is recognised in onActivityResult.
	 */
	private static final int MSG_REQUEST_CODE = 1002;
	private String orderNo = ""; // 订单号
	/**
	 * Only displayed; it is neither sent nor compared with the entered refund amount.
	 */
	private float order_balance; // 订单余额

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Like ReceiveMoney, builds the view once per instance and reuses root on later calls.
		if (root == null) {
			root = inflater.inflate(R.layout.refund_money_layout, container, false);
			initExtra();
			initResource();
			refreshView();
		}
		// Detached from any earlier parent, since a view can belong to only one container.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return root;
	}

	private void refreshView() {
		// The float is turned into text before formatting, e.g. 350.0f becomes "350.0".
		tv_order_amount.setText(UIHelper.getMonkeyFormat(order_balance + ""));
	}

	private void initExtra() {
		// An absent balance key reads as 0, and an absent order number as null.
		orderNo = getActivity().getIntent().getExtras().getString("orderNo"); // 订单号
		order_balance = getActivity().getIntent().getExtras().getFloat("order_balance"); // 订单余额
	}

	@Override
	protected void initResource() {
		tv_save = (TextView) root.findViewById(R.id.tv_save);
		tv_read_msg = (TextView) root.findViewById(R.id.tv_read_msg);
		tv_order_amount = (TextView) root.findViewById(R.id.tv_order_amount);
		ed_remittance_amount = (EditText) root.findViewById(R.id.ed_remittance_amount);
		ed_refund_person = (EditText) root.findViewById(R.id.ed_refund_person);
		ed_msg = (EditText) root.findViewById(R.id.ed_msg);

		tv_read_msg.setOnClickListener(this);
		tv_save.setOnClickListener(this);
	}

	// 提交信息
	private void commit() {
		// The amount is checked before the person, and only for emptiness. The remark is optional
		// and is sent even when blank.
		if (TextUtils.isEmpty(ed_remittance_amount.getText().toString())) {
			UIHelper.showToast(getActivity(), "退款金额不能为空", Toast.LENGTH_LONG);
		} else if (TextUtils.isEmpty(ed_refund_person.getText().toString())) {
			UIHelper.showToast(getActivity(), "退款人不能为空", Toast.LENGTH_LONG);
		} else {
			getDialogInstance().setTips("正在提交信息,请稍后...").show();

			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("token", PropertyConfig.getGuideToken(getActivity()));
			hashMap.put("orderNo", orderNo);
			hashMap.put("reFundName", ed_refund_person.getText().toString());
			hashMap.put("amount", ed_remittance_amount.getText().toString());
			hashMap.put("remark", ed_msg.getText().toString());
			RequestParams params = SKHttpRequest.getRequestParams(hashMap);
			String url = "https://api.example/app/order/orderReDetail/save";
			new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					getDialogInstance().hide();
					UIHelper.showNetWorkFailureToast(getActivity());
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					// The progress dialog is hidden before the reply is parsed, whatever the
					// outcome.
					getDialogInstance().hide();

					try {
						// Only statusCode 1 counts as success. A parse error falls into the catch
						// and shows the network-failure toast.
						int code = new JSONObject(arg0.result).getInt("statusCode");
						if (1 == code) {
							// 通知订单详情刷新
							FlagHolder.getInstance().setFirstFlag(true);
							// The shared flag has already been set, so finishing the activity
							// right after the toast is safe for the order detail screen to pick
							// up.
							UIHelper.showToast(getActivity(), "提交成功~", Toast.LENGTH_LONG);
							getActivity().finish();
						} else {
							String info = new JSONObject(arg0.result).getString("info");
							UIHelper.showToast(getActivity(), info, Toast.LENGTH_SHORT);
						}
					} catch (Exception e) {
						UIHelper.showNetWorkFailureToast(getActivity());
					}
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the MsgList request is handled, and a null intent is ignored.
		if (Activity.RESULT_OK == resultCode && MSG_REQUEST_CODE == requestCode) {
			if (null != data) {
				ed_msg.setText(data.getExtras().getString("msg"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_read_msg:
				Intent intent = new Intent(getActivity(), MsgList.class);
				startActivityForResult(intent, MSG_REQUEST_CODE);
				break;
			case R.id.tv_save:
				commit();
				break;
			default:
				break;
		}
	}

	/**
	 * Left empty because this screen makes no load request, so a retry has nothing to repeat.
	 */
	@Override
	protected void onNetworkRetryClick() {
	}

}
