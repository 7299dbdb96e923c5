/*
 * Lists the tours of the signed-in guide. loadData posts the stored guide token. On statusCode 1
 * it refills the shared list from data.tours and notifies the adapter. The adapter was built over
 * that same list object, so refilling it in place is what updates the view. The base-class
 * networkData calls switch between loading, error and content states, and a retry reruns loadData.
 * Tapping a row opens the detail screen with that tour's id.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.AppConfig;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.MeActiveAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.bean.Route;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeActiveActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener{
	private ListView lv_active;
	private MeActiveAdapter mAdapter;
	/**
	 * Shared with mAdapter; it is only cleared and refilled, never reassigned, or the adapter
	 * would keep showing the old list.
	 */
	private ArrayList<Route> list = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_active_layout);
		initResource();
		initAdapter();
		loadData();
	}
	
	
	/**
	 * Shows the loading state before the request. Every outcome after this ends in
	 * networkDataSuccess or networkDataErr.
	 */
	protected void loadData() {
		networkDataLoading();
        String url = "https://app-server.example/app/route/admin/tours/get";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", PropertyConfig.getGuideToken(MeActiveActivity.this));
		RequestParams params = SKHttpRequest.getRequestParams(hashMap);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						networkDataErr();
						UIHelper.showNetWorkFailureToast(MeActiveActivity.this);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// Success state is set before the status check. A non-1 status or a
							// parse error then switches it back to error.
							networkDataSuccess();
							int statusCode = new JSONObject(responseInfo.result)
									.getInt("statusCode");
							if (1 == statusCode) {
								JSONArray jsonArray = new JSONObject(
										responseInfo.result)
										.getJSONObject("data").getJSONArray(
												"tours");
								// The clear comes after data.tours is fetched, so a reply without
								// that array leaves the previous rows in place.
								list.clear();
								for (int i = 0; i < jsonArray.length(); i++) {
									String role = jsonArray
											.getJSONObject(i)
											.getString("role");
									String id = jsonArray
											.getJSONObject(i)
											.getString("id");
									String title = jsonArray.getJSONObject(i)
											.getString("title");
									String startDate = jsonArray
											.getJSONObject(i)
											.getString("startDate");
									// A role code missing from ROLE_HASH gives null, which isEmpty
									// treats as empty, so the row shows "角色:无".
									String roleStr = AppConfig.ROLE_HASH.get(role);
									Route route = new Route();
									if(!TextUtils.isEmpty(roleStr)){
										route.setRole("角色:" + roleStr);
									}else{
										route.setRole("角色:无");
									}
									route.setName(title);
									route.setId(id);
									route.setDate(startDate);
									list.add(route);
								}
								mAdapter.notifyDataSetChanged();
							} else {
								networkDataErr();
								String info = new JSONObject(
										responseInfo.result).getString("info");
								UIHelper.showToast(MeActiveActivity.this, info,
										Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							networkDataErr();
							UIHelper.showNetWorkFailureToast(MeActiveActivity.this);
						}
					}
				});
	}



	@Override
	protected void onNetworkRetryClick() {
		loadData();
	}
	
	/**
	 * tv_title and tv_back come from the base class and are used after initTitleResource, so that
	 * call must run first.
	 */
	@Override
	protected void initResource() {
		initTitleResource();
		initNetworkResource();
		lv_active = (ListView)super.findViewById(R.id.lv_active);
		tv_title.setVisibility(View.VISIBLE);
		tv_back.setVisibility(View.VISIBLE);
		tv_title.setText("我的活动");
		tv_back.setOnClickListener(this);
	}
	
	
	/**
	 * Needs lv_active from initResource, so onCreate calls it after initResource and before
	 * loadData.
	 */
	private void initAdapter(){
		mAdapter = new MeActiveAdapter(MeActiveActivity.this, list);
		lv_active.setAdapter(mAdapter);
		lv_active.setOnItemClickListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = new Intent(MeActiveActivity.this,MeActiveDetailFragmentActivity.class);
		// The row position indexes list directly because the adapter shows the same list.
		intent.putExtra("routeTourId", list.get(position).getId());
		startActivity(intent);
	}
	
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
			// The back view is the only click handled; it just closes the screen.
			case R.id.tv_back:finish();break;
		}
	}
	
	
	
	
	
}
