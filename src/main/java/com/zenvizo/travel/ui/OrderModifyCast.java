/*
 * Shows the cost entries of one order and lets the user add another. The order number comes from
 * the host activity's intent. On first view creation the fragment inflates and caches its layout,
 * binds the fields, and posts a list request whose entries are joined into one text block. Saving
 * checks the required fields and posts the new entry with the guide token. When the status code is
 * 1, it sets the shared FlagHolder flag and finishes the host activity. The retry hook reruns only
 * the list request.
 */
package com.zenvizo.travel.ui;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改成本
 */
public class OrderModifyCast extends BaseFragment implements View.OnClickListener{
	
	/**
	 * Built once in onCreateView and kept, so coming back to this tab reuses the view and skips
	 * the list request.
	 */
	private View root;
	
	
	private TextView tv_cost_list; //成本列表
	
	private EditText ed_category; //类别
	private EditText ed_amount; //金额
	private EditText ed_count; //数量
	private EditText ed_msg; //备注
	
	private TextView tv_save; //保存
	
	/**
	 * Holds the intent extra "orderNo" once initExtra has run, and is sent with both the list and
	 * the save requests.
	 */
	private String orderNo = "";
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (root == null) {
			root = inflater.inflate(R.layout.order_modify_cast_layout, container, false);
			
			initExtra();
			// 初始化资源
			initResource();
			loadData();
		}
		// The cached root can still be attached to the container it was first added to. Detaching
		// it first avoids the exception Android throws when a view that already has a parent is
		// added again.
		ViewGroup parentView = (ViewGroup) root.getParent();
		if (parentView != null) {
			parentView.removeAllViewsInLayout();
		}
		return root;
	}
	
	private void initExtra() {
		// This requires the host intent to carry an extras bundle.
		orderNo = getActivity().getIntent().getExtras().getString("orderNo");
	}
	
	@Override
	protected void initResource() {
		
		initNetworkResource(root);
		
		tv_save = (TextView) root.findViewById(R.id.tv_save);
		
		tv_cost_list = (TextView) root.findViewById(R.id.tv_cost_list);
		ed_category = (EditText) root.findViewById(R.id.ed_category);
		ed_amount = (EditText) root.findViewById(R.id.ed_amount);
		ed_msg = (EditText) root.findViewById(R.id.ed_msg);
		ed_count = (EditText) root.findViewById(R.id.ed_count);
		

		// 设置点击事件
		tv_save.setOnClickListener(this);
		
	}
	
	protected void loadData() {
		// 总的参数
		String url = "https://guide.tourapp.example/app/order/fund/list";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", PropertyConfig.getGuideToken(getActivity()));
		hashMap.put("orderNo", orderNo);
		RequestParams params = SKHttpRequest.getRequestParams(hashMap);
		// 网络请求
		networkDataLoading();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						networkDataErr();
						UIHelper.showNetWorkFailureToast(getActivity());
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						networkDataSuccess();
						try {
							// A status code of 1 means success. Any other code shows the server's
							// info text, and a missing key or malformed JSON goes to the catch
							// block and the network failure toast.
							int code = new JSONObject(responseInfo.result).getInt("statusCode");
							if (1 == code) {
								JSONArray jsonOrderFundList = new JSONObject(responseInfo.result).getJSONObject("data").getJSONArray("orderFundList");
								
								String info = "";
								
								// Each entry becomes feeType, a colon, the formatted amount, an
								// asterisk and the quantity. Entries are separated by newlines,
								// with none after the last. For example, entries (Meal, 30, 2) and
								// (Ticket, 50, 1) give "Meal:<formatted 30>*2\nTicket:<formatted
								// 50>*1". An empty list gives an empty string, which clears the
								// view.
								for (int i = 0; i < jsonOrderFundList.length(); i++) {
									String amount = jsonOrderFundList.getJSONObject(i).getString("amount");
									String quantity = jsonOrderFundList.getJSONObject(i).getString("quantity");
									String feeType = jsonOrderFundList.getJSONObject(i).getString("feeType");
									
									info += feeType+":"+UIHelper.getMonkeyFormat(amount+"")+"*"+quantity;
									if (i < jsonOrderFundList.length() - 1) {
										info +=  "\n";
									}
								}
								
								refreshView(info);
							} else {
								networkDataErr();
								String info = new JSONObject(responseInfo.result).getString("info");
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
	
	private void refreshView(String info) {
		tv_cost_list.setText(info);
	}

	private void commit() {
		// Count, category and amount are required. The remark may be blank, in which case it is
		// sent as an empty string.
		if (TextUtils.isEmpty(ed_count.getText().toString())||TextUtils.isEmpty(ed_category.getText().toString())
				||TextUtils.isEmpty(ed_amount.getText().toString()) ) {
			UIHelper.showToast(getActivity(), "请填写必要信息", Toast.LENGTH_SHORT);
			return ;
		}
		// Both callbacks hide this dialog before doing anything else.
		getDialogInstance().setTips("正在提交信息,请稍后...").show();
		// 总的参数
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", PropertyConfig.getGuideToken(getActivity()));
		hashMap.put("orderNo", orderNo);
		hashMap.put("feeType", ed_category.getText().toString());
		hashMap.put("amount", ed_amount.getText().toString());
		hashMap.put("quantity", ed_count.getText().toString());
		hashMap.put("remark", ed_msg.getText().toString());
		RequestParams params = SKHttpRequest.getRequestParams(hashMap);
		String url = "https://guide.tourapp.example/app/order/fund/save";
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				getDialogInstance().hide();
				UIHelper.showNetWorkFailureToast(getActivity());
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				getDialogInstance().hide();
				try {
					int code = new JSONObject(responseInfo.result).getInt("statusCode");
					if (1 == code) {
						// On success the shared flag is set before the host activity finishes,
						// which ends the whole modify screen, both tabs included.
						FlagHolder.getInstance().setFirstFlag(true);
						UIHelper.showToast(getActivity(), "修改成功~", Toast.LENGTH_LONG);
						getActivity().finish();
					} else {
						String info = new JSONObject(responseInfo.result).getString("info");
						UIHelper.showToast(getActivity(), info, Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					UIHelper.showNetWorkFailureToast(getActivity());
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save: //提交修改
			commit();
			break;
		}
	}

	@Override
	protected void onNetworkRetryClick() {
		// Only the list is reloaded, and a failed save is not resubmitted.
		loadData();
	}

}
