/*
 * Loads the travellers of one route tour from the server, shows them in a list and offers a
 * control that opens a roll-call screen for them. On first view creation it reads routeTourId from
 * the host activity's intent and binds an adapter to the shared list. It then posts the guide
 * token with that id; the callback refills the list in place and notifies the adapter. Base-class
 * network-state methods mark loading, success and error, and retries call loadData again. The
 * cache read and write helpers key their entries by guide token and routeTourId.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.MePersonListAdapter;
import com.zenvizo.travel.base.BaseFragment;
import com.zenvizo.travel.bean.MeTraveller;
import com.zenvizo.travel.bean.MeTravellerList;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.FileCache;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的活动-人员列表
 */

public class MePersonList extends BaseFragment implements View.OnClickListener {
	private View root;
	private ListView lv_person_list;
	private MePersonListAdapter adapter;
	private TextView tv_call;
	/**
	 * Read from the host intent in initExtra, sent with each request and used as part of the cache
	 * key.
	 */
	private String routeTourId = "";

	/**
	 * The adapter holds this same list instance, so it is always cleared and refilled rather than
	 * reassigned.
	 */
	private ArrayList<MeTraveller> list = new ArrayList<MeTraveller>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (root == null) {
			root = inflater
					.inflate(R.layout.me_person_list_layout, container, false);
			// initResource must run first so that lv_person_list exists when initAdapter binds to
			// it.
			initResource();
			initExtra();
			initAdapter();
			loadData();
		}
		ViewGroup p = (ViewGroup) root.getParent();
		if (p != null) {
			p.removeView(root);
		}
		return root;
	}

	private void initExtra() {
		routeTourId = getActivity().getIntent().getExtras()
				.getString("routeTourId");
	}

	private void initAdapter() {
		adapter = new MePersonListAdapter(getActivity(), list);
		lv_person_list.setAdapter(adapter);
	}

	protected void loadData() {
		networkDataLoading();
		String url = "https://travel.example/app/traveller/tour/get";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", PropertyConfig.getGuideToken(getActivity()));
		hashMap.put("routeTourId", routeTourId);
		RequestParams params = SKHttpRequest.getRequestParams(hashMap);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						networkDataErr();
						UIHelper.showNetWorkFailureToast(getActivity());
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Success is marked as soon as any response arrives; a status other than
						// 1, or JSON that fails to parse, then switches the state to error.
						networkDataSuccess();
						try {
							int code = new JSONObject(responseInfo.result)
									.getInt("statusCode");
							// A statusCode of 1 means the payload is usable; any other value shows
							// the server's info message instead.
							if (1 == code) {
								JSONArray jsonrouteTourTravellerList = new JSONObject(
										responseInfo.result)
										.getJSONObject("data").getJSONArray(
												"routeTourTravellerList");
								// Clearing first stops a reload from appending copies of
								// travellers already shown.
								list.clear();
								for (int i = 0; i < jsonrouteTourTravellerList
										.length(); i++) {
									// Each entry needs all five string fields; if one is missing,
									// getString throws JSONException and parsing ends in the catch
									// below.
									String realName = jsonrouteTourTravellerList
											.getJSONObject(i).getString(
													"realName");
									String gender = jsonrouteTourTravellerList
											.getJSONObject(i)
											.getString("gender");
									String nickName = jsonrouteTourTravellerList
											.getJSONObject(i).getString(
													"nickName");
									String mobile = jsonrouteTourTravellerList
											.getJSONObject(i)
											.getString("mobile");
									String userId = jsonrouteTourTravellerList
											.getJSONObject(i).getString(
													"userId");
									MeTraveller meTraveller = new MeTraveller();
									meTraveller.setId(userId);
									meTraveller.setName(realName);
									meTraveller.setNickName(nickName);
									meTraveller.setPhone(mobile);
									meTraveller.setSex(gender);
									list.add(meTraveller);
								}
								adapter.notifyDataSetChanged();
							} else {
								// 数据请求完成
								networkDataErr();
								// 提示错误信息
								String info = new JSONObject(responseInfo.result)
										.getString("info");
								UIHelper.showToast(getActivity(), info,
										Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// 数据请求完成
							networkDataErr();
							UIHelper.showNetWorkFailureToast(getActivity());
						}
					}
				});
	}

	private void loadLocalData() {
		// 从本地缓存获取
		MeTravellerList meTravellerList = (MeTravellerList) FileCache
				.readDataFromCache(
						getActivity(),
						"me_traveller_list_"
								+ PropertyConfig.getGuideToken(getActivity())
								+ "_" + routeTourId);
		// When no cached object is read, the current list is left as it is.
		if (meTravellerList != null) {
			list.clear();
			list.addAll(meTravellerList.getMeTravellerlist());
		}
	}

	private void saveLocalData(ArrayList<MeTraveller> list) {
		// 写入缓存
		MeTravellerList meTravellerList = new MeTravellerList();
		// The key joins guide token and routeTourId, e.g. token abc and tour 42 give
		// me_traveller_list_abc_42, so each guide and tour pair has its own entry.
		meTravellerList.setCacheKey("me_traveller_list_"
				+ PropertyConfig.getGuideToken(getActivity()) + "_"
				+ routeTourId);
		meTravellerList.setMeTravellerlist(list);
		FileCache.writeDataToCache(getActivity(), meTravellerList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_call:
			// The roll-call screen opens only when at least one traveller is loaded; the whole
			// list is passed as an extra together with the tour id.
			if (list != null && list.size() > 0) {
				Intent intent = new Intent(getActivity(),
						RollCallPersonActivity.class);
				intent.putExtra("routeTourTravellerList", list);
				intent.putExtra("routeTourId", routeTourId);
				startActivity(intent);
			}
			break;
		case R.id.network_error_layout:
			loadData();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onNetworkRetryClick() {
		loadData();
	}

	@Override
	protected void initResource() {
		initTitleResource(root);
		initNetworkResource(root);
		lv_person_list = (ListView) root.findViewById(R.id.lv_person_list);
		tv_call = (TextView) root.findViewById(R.id.tv_call);
		tv_call.setOnClickListener(this);
	}
}
