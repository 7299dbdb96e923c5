/*
 * Shows the payer and current status of one order and lets the user pick a new status from a list
 * the server supplies. On first view creation the fragment caches its layout, binds the views and
 * attaches an adapter over stateList to the spinner. It then starts two independent requests: one
 * fills stateList with name/value pairs and refreshes the adapter, and the other fetches the
 * order's current status. Saving sends the selected entry's id and the remark. When the status
 * code is 1, it sets the shared FlagHolder flag and finishes the host activity. The two requests
 * can finish in either order, so commit checks that the spinner holds a valid selection.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zenvizo.travel.adapter.StateAdapter;
import com.zenvizo.travel.base.BaseFragment;
import com.zenvizo.travel.bean.State;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;
import app.session.FlagHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单状态
 */
public class OrderModifyState extends BaseFragment implements View.OnClickListener{
	
	/**
	 * Built once and kept, so switching back to this tab neither re-inflates the layout nor
	 * repeats either request.
	 */
	private View root;
	
	private TextView tv_save; //保存
	private TextView tv_payer; //付款人
	private TextView tv_order_state; //订单状态
	private EditText ed_msg; //备注
	private Spinner sp_select_state;
	
	private String orderNo = "";
	private StateAdapter mAdapter; //适配器
	/**
	 * The adapter and commit share this list. Spinner positions map directly to indexes here.
	 */
	private ArrayList<State> stateList = new ArrayList<>();
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (root == null) {
			root = inflater.inflate(R.layout.order_modify_state_layout, container, false);
			
			initExtra();
			// 初始化资源
			initResource();
			// mAdapter is created here, before loadConfig runs, so successCallBack always has an
			// adapter to notify.
			initAdapter();
			loadConfig();
			loadData();
		}
		// A cached root may still have the parent it was first added to, and detaching it avoids
		// the exception for adding a view that already has a parent.
		ViewGroup parentView = (ViewGroup) root.getParent();
		if (parentView != null) {
			parentView.removeAllViewsInLayout();
		}
		return root;
	}
	
	private void initExtra() {
		orderNo = getActivity().getIntent().getExtras().getString("orderNo");
	}
	
	protected void loadData() {
		// 总的参数
		String url = "https://guide.tourapp.example/app/order/status/manage";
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
							// On status 1, contactMobile and orderStatus are read with getString,
							// so if either key is missing the code falls into the catch block. The
							// two name fields are read through UIHelper.getJsonString instead.
							int code = new JSONObject(responseInfo.result).getInt("statusCode");
							if (1 == code) {
								JSONObject orderStatusInfo = new JSONObject(responseInfo.result).getJSONObject("data").getJSONObject("orderStatusInfo");
								String contactMobile = orderStatusInfo.getString("contactMobile");
								String orderStatus = orderStatusInfo.getString("orderStatus");
								String orderStatusName = UIHelper.getJsonString(orderStatusInfo, "orderStatusName");
								String createOrderName = UIHelper.getJsonString(orderStatusInfo, "createOrderName");
								
								refreshView(contactMobile, orderStatus, orderStatusName, createOrderName);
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
	
	private void refreshView(String contactMobile, String orderStatus, String orderStatusName, String createOrderName) {
		// The payer line is the creator name, a space, then the mobile number. For example, "A"
		// and "123" display as "A 123".
		tv_payer.setText(createOrderName+" "+contactMobile);
		tv_order_state.setText(orderStatusName);
	}
	
	@Override
	protected void initResource() {
		
		initNetworkResource(root);
		
		tv_save = (TextView) root.findViewById(R.id.tv_save);
		
		tv_payer = (TextView) root.findViewById(R.id.tv_payer);
		tv_order_state = (TextView) root.findViewById(R.id.tv_order_state);
		ed_msg = (EditText) root.findViewById(R.id.ed_msg);
		sp_select_state = (Spinner) root.findViewById(R.id.sp_select_state);

		// 设置点击事件
		tv_save.setOnClickListener(this);
		
	}
	
	/**
	 * 初始化适配器
	 */
	private void initAdapter() {
		mAdapter = new StateAdapter(getActivity(), stateList);
		sp_select_state.setAdapter(mAdapter);
	}
	
	/**
	 * 获取订单状态列表
	 */
	private void loadConfig() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("token", PropertyConfig.getGuideToken(getActivity()));
		String url = "https://guide.tourapp.example/app/order/status/list";
		// This request does not use the loading state and is not rerun by onNetworkRetryClick. On
		// failure it only shows a toast and leaves the spinner empty.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, SKHttpRequest.getRequestParams(paramsMap), new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// successCallBack runs after dealData even when the status code was not 1 or
				// parsing failed. So every successful HTTP response refreshes the adapter.
				dealData(responseInfo);
				successCallBack();
			}

			@Override
			public void onFailure(HttpException e, String s) {
				UIHelper.showNetWorkFailureToast(getActivity());
			}
		});
	}

	/**
	 * 处理数据
	 */
	private void dealData(ResponseInfo<String> responseInfo) {
		try {
			JSONObject result = new JSONObject(responseInfo.result);

			// Unlike the other handlers, this one reads the status code as a string and compares
			// it with "1".
			String statusCode = result.getString("statusCode");
			if ("1".equals(statusCode)) {
				JSONObject data = result.getJSONObject("data");
				JSONArray orderStatusList = data.getJSONArray("orderStatusList");

				int arrayLength = orderStatusList.length();
				// Entries are appended in server order, each becoming a State built from its name
				// and value.
				for (int i = 0; i < arrayLength; i++) {
					JSONObject statusObject = orderStatusList.getJSONObject(i);
					String name = statusObject.getString("name");
					String value = statusObject.getString("value");
					State status = new State(name, value);
					stateList.add(status);
				}
			} else {
				String info = result.getString("info");
				UIHelper.showToast(getActivity(), info, Toast.LENGTH_SHORT);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			UIHelper.showNetWorkFailureToast(getActivity());
		}
	}

	protected void successCallBack() {
		mAdapter.notifyDataSetChanged();
	}
	
	private void commit() {
		// 状态列表未加载时无可提交的状态
		int position = sp_select_state.getSelectedItemPosition();
		if (position < 0 || position >= stateList.size()) {
			return;
		}
		getDialogInstance().setTips("正在提交信息,请稍后...").show();
		// 总的参数
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", PropertyConfig.getGuideToken(getActivity()));
		hashMap.put("orderNo", orderNo);
		// The value sent is getIdStr of the State at the selected spinner position.
		hashMap.put("orderStatus", stateList.get(position).getIdStr());
		hashMap.put("remark", ed_msg.getText().toString());
		RequestParams params = SKHttpRequest.getRequestParams(hashMap);
		String url = "https://guide.tourapp.example/app/order/status/update";
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// The dialog is hidden first in both callbacks, so it never stays open after a
				// reply.
				getDialogInstance().hide();
				UIHelper.showNetWorkFailureToast(getActivity());
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				getDialogInstance().hide();
				try {
					int code = new JSONObject(responseInfo.result).getInt("statusCode");
					if (1 == code) {
						// Success sets the shared flag and then finishes the host activity, which
						// closes both tabs.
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
		case R.id.tv_save:
			commit();
			break;
		}
	}
	
	@Override
	protected void onNetworkRetryClick() {
		// Only the current-status request is retried, and the status list loaded by loadConfig is
		// not fetched again.
		loadData();
	}

}
