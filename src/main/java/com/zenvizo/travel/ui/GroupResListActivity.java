/*
 * Shows the resources attached to one tour and lets the user add more. The tour id comes from the
 * launching intent. initView requests the tour's resources from the server with a POST.
 * loadResFromCache fills the list from the locally stored tour detail. Tapping a row opens that
 * resource's detail. The add button opens a picker that receives the ids already shown, and a
 * RESULT_OK from it sends the request again. resList is shared by the adapter, the row-detail and
 * add flows and loadResFromCache, so setupList must run before anything refreshes the adapter.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.SearchResultSelectAdapter;
import com.zenvizo.travel.base.BaseActivity;

import annotation.ViewId;
import app.cache.TravelDatabase;
import app.model.ClubContact;
import app.model.TourInfo;
import com.lidroid.xutils.http.RequestParams;
import app.json.JsonModelParser;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import app.session.TravelPrefs;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import app.util.AppUtils;
import app.util.RequestSigner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 资源列表
 */
public class GroupResListActivity extends BaseActivity implements View.OnClickListener {
	@ViewId(value = R.id.lv_res)
	private ListView listView;
	@ViewId(value = R.id.tv_res_add)
	private TextView addButton;

	SearchResultSelectAdapter adapter;
	/**
	 * Entries are cast to ClubContact in openAddRes and to Serializable in openResDetail, so every
	 * element must be both.
	 */
	ArrayList resList = new ArrayList<>();
	private String tourId = "";
	/**
	 * Request code for the add picker, matched again in onActivityResult.
	 */
	private static final int REQUEST_ADD_RES = 3001;

	final void openResDetail(int position) {
		Intent intent = new Intent(this, ResDetailActivity.class);
		intent.putExtra("res", (Serializable) resList.get(position));
		startActivity(intent);
	}

	@Override
	protected void loadData() {

	}

	private void loadTourId() {
		// The activity must be started with extras, because getExtras() returns null otherwise and
		// this line throws.
		tourId = getIntent().getExtras().getString("tourId");
	}

	private void setupList() {
		adapter = new SearchResultSelectAdapter(this, resList, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GroupResItemClickListener(this));
	}

	private void openAddRes() {
		// Collects the id of each entry now shown and passes the list as "selectRes" to the
		// picker.
		ArrayList list = new ArrayList();
		for (int i = 0; i < resList.size(); i++) {
			list.add(((ClubContact) resList.get(i)).getId());
		}
		Intent intent = new Intent(this, ResListActivity.class);
		intent.putExtra("from", "addRes");
		intent.putExtra("tourId", tourId);
		intent.putExtra("selectRes", list);
		startActivityForResult(intent, REQUEST_ADD_RES);
	}

	/**
	 * 资源
	 */
	final void loadResFromCache() {
		// 从缓存读出
		TourInfo tour = TravelDatabase.getInstance().getGroupDetail(this, tourId);
		// No cached tour means there is nothing to show, so the error state and a network toast
		// are shown instead.
		if (tour != null) {
			// 资源列表Json转换对象
			hideStatus();
			if (!TextUtils.isEmpty(tour.resourceList)) {
				JSONArray orderJsons;
				try {
					orderJsons = new JSONArray(tour.resourceList);
					// Replaces the current entries with the cached ones.
					resList.clear();
					resList.addAll(JsonModelParser.parseClubContacts(orderJsons));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				adapter.notifyDataSetChanged();
			}
		} else {
			onLoadFailed();
			AppUtils.showToast(this, getResources().getString(R.string.network_connection_err));
		}
	}

	/**
	 * 从网络请求数据-资源
	 */
	private void requestResList() {
		showLoading();
		HashMap buildHashMap = new HashMap();
		buildHashMap.put("token", TravelPrefs.getToken(this));
		buildHashMap.put("routeTourId", tourId + "");
		buildHashMap.put("version", "pea");
		RequestParams params = RequestSigner.buildParams(buildHashMap);
		HttpUtils httpClient = new HttpUtils();
		// GroupResRequestCallback handles the response and holds a reference to this activity.
		httpClient.send(HttpMethod.POST, AppConstants.ApiUrls.RESOURCE_TOUR_GET_URL, params, new GroupResRequestCallback(this));
	}

	final void onLoadFailed() {
		showError();
	}

	@Override
	protected void initView() {
		ViewInjector.inject(this);
		setDefaultStatusBar();
		bindTitleViews();
		bindNetworkViews();

		// tourId must be read before requestResList sends it, and setupList must create the
		// adapter before any load notifies it.
		loadTourId();
		setupList();
		requestResList();
		titleView.setText("资源列表");

		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK from the add picker triggers a reload; a cancelled pick leaves the list
		// as it is.
		if (REQUEST_ADD_RES == requestCode) {
			if (resultCode == RESULT_OK) {
				requestResList();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_res_add:
			openAddRes();
			break;
		case R.id.tv_back:
			finish();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_res_list_layout);
		initView();
	}

}
