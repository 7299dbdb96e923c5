/*
 * Shows a single-choice list whose data source and title depend on the "from" extra, fetching
 * entries from one of five endpoints. initView reads the extras, sets the title, builds the
 * adapter, starts the matching request and marks the passed-in current item. Each loader empties
 * the shared items list, shows the loading state and hands the response to a request callback that
 * is given this activity. items, adapter and currentItem are package-private, within reach of
 * those callback classes and TourItemClickListener. loadData reissues the same request as
 * initView.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.SingleTextAdapter;
import com.zenvizo.travel.AppConstants.ApiUrls;
import com.zenvizo.travel.base.BaseActivity;

import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import annotation.ViewId;
import app.model.OrderStatus;
import app.session.TravelPrefs;
import app.util.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectListActivity extends BaseActivity implements View.OnClickListener {

	@ViewId(id = R.id.tv_list_title)
	private TextView titleView5;
	
	@ViewId(id = R.id.lv_list)
	private ListView listView;
	
	/**
	 * This is the same instance handed to SingleTextAdapter, so loaders clear it in place;
	 * replacing it would detach the adapter from the data.
	 */
	List items = new ArrayList();
	SingleTextAdapter adapter;
	OrderStatus currentItem;
	private String fromType;

	
	
	private void initExtras() {
		// The launching intent must carry extras, since a null from getExtras() would throw here.
		// A missing "current" leaves currentItem null.
		fromType = this.getIntent().getExtras().getString("from");
		currentItem = (OrderStatus) this.getIntent().getExtras().get("current");
	}

	private void loadByFromType() {
		// A null or unrecognized fromType matches no branch, so no request is sent and the list
		// stays empty.
		if ("apply".equals(fromType)) {
			loadTourDetail();
		}else if ("modify_vistor".equals(fromType)) {
			loadOrderDetail();
		}else if ("bank".equals(fromType)) {
			loadBanks();
		}else if ("pay_away".equals(fromType)) {
			loadHorseBeans();
		}else if ("keep_res".equals(fromType)) {
			loadRouteResources();
		}
	}
	
	/**
	 * "apply" and "modify_vistor" share the same title. Each branch sets both the base title bar
	 * and this layout's own title view.
	 */
	private void setTitleByFromType() {
		if ("apply".equals(fromType)) {
			titleView.setText("上车地址");
			titleView5.setText("上车地址");
		}else if ("modify_vistor".equals(fromType)) {
			titleView.setText("上车地址");
			titleView5.setText("上车地址");
		}else if ("bank".equals(fromType)) {
			titleView.setText("收款银行");
			titleView5.setText("收款银行");
		}else if ("pay_away".equals(fromType)) {
			titleView.setText("支付方式");
			titleView5.setText("支付方式");
		}else if ("keep_res".equals(fromType)) {
			titleView.setText("选择资源");
			titleView5.setText("选择资源");
		}
	}
	
	private void loadRouteResources(){
		items.clear();
		adapter.notifyDataSetChanged();
		showLoading();
		
		// No explicit sign is added for this request; the map goes straight to
		// RequestSigner.buildParams.
		Map paramMap = new HashMap();
		paramMap.put("token", TravelPrefs.getToken(this));
		paramMap.put("routeTourId", this.getIntent().getExtras().getString("tourId"));
		paramMap.put("version", "pea");
		RequestParams params = RequestSigner.buildParams(paramMap);
		HttpUtils client = new HttpUtils();
		client.send(HttpMethod.POST, ApiUrls.RESOURCE_TOUR_GET_URL, params, new SelectListRequestCallback(this));
	}
	
	private void loadHorseBeans(){
		items.clear();
		adapter.notifyDataSetChanged();
		showLoading();
		
		Map paramMap = new HashMap();
		paramMap.put("token", TravelPrefs.getToken(this));
		// This loader sends version "horsebean", where the other loaders send "pea".
		paramMap.put("version", "horsebean");
		RequestParams params = RequestSigner.buildParams(paramMap);
		HttpUtils client = new HttpUtils();
		client.send(HttpMethod.POST, ApiUrls.TOUR_DEAL_TYPE_GET_URL, params, new DealTypeRequestCallback(this));
	}
	
	private void loadBanks(){
		items.clear();
		adapter.notifyDataSetChanged();
		showLoading();
		
		Map paramMap = new HashMap();
		paramMap.put("token", TravelPrefs.getToken(this));
		// The sign is computed before "version" is added, so this sign value covers only the
		// token.
		String sign = RequestSigner.sign(paramMap);
		paramMap.put("sign", sign);
		paramMap.put("version", "pea");
		RequestParams params = RequestSigner.buildParams(paramMap);
		HttpUtils client = new HttpUtils();
		client.send(HttpMethod.POST, ApiUrls.ORDER_CLUB_ACCOUNT_LIST_URL, params, new ClubAccountRequestCallback(this));
	}
	
	private void loadOrderDetail(){
		items.clear();
		adapter.notifyDataSetChanged();
		showLoading();
		
		String orderId = this.getIntent().getExtras().getString("orderId");
		Map paramMap = new HashMap();
		paramMap.put("token", TravelPrefs.getToken(this));
		paramMap.put("orderNo", orderId);
		// Same ordering as loadBanks: the sign covers the token and orderNo, and version is
		// appended afterwards.
		String sign = RequestSigner.sign(paramMap);
		paramMap.put("sign", sign);
		paramMap.put("version", "pea");
		RequestParams params = RequestSigner.buildParams(paramMap);
		HttpUtils client = new HttpUtils();
		client.send(HttpMethod.POST, ApiUrls.ORDER_START_ADDRESS_BY_ORDER_URL, params, new StartAddressRequestCallback(this));
	}
	
	private void loadTourDetail(){
		items.clear();
		adapter.notifyDataSetChanged();
		showLoading();
		
		String tourId = this.getIntent().getExtras().getString("tourId");
		Map paramMap = new HashMap();
		paramMap.put("token", TravelPrefs.getToken(this));
		paramMap.put("tourId", tourId);
		String sign = RequestSigner.sign(paramMap);
		paramMap.put("sign", sign);
		paramMap.put("version", "pea");
		RequestParams params = RequestSigner.buildParams(paramMap);
		HttpUtils client = new HttpUtils();
		client.send(HttpMethod.POST, ApiUrls.ORDER_START_ADDRESS_BY_TOUR_URL, params, new StartAddressSecondRequestCallback(this));
	}
	
	private void setupAdapter(){
		this.adapter = new SingleTextAdapter(this, items);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new TourItemClickListener(this));
	}
	
	/**
	 * Marks the current item's code as selected in the adapter; with no "current" extra nothing is
	 * marked. It runs right after the request is sent, so the selection is keyed by code rather
	 * than by a row already present.
	 */
	final void showCurrentItem() {
        if (currentItem != null) {
            this.adapter.setSelectedCode(currentItem.getCode());
        }
    }
	
	/**
	 * Reissues the request chosen by fromType; the loader clears the current rows first.
	 */
	@Override
	protected void loadData() {
		this.loadByFromType();
	}

	@Override
	protected void initView() {
		ViewInjector.inject(this);
		this.setDefaultStatusBar();
		bindTitleViews();
		bindNetworkViews();
		// Extras are read first because the title, the loader choice and the current selection all
		// depend on fromType and currentItem.
		this.initExtras();
  		this.setTitleByFromType();
  		// The adapter must exist before loadByFromType, since each loader calls
  		// adapter.notifyDataSetChanged.
  		this.setupAdapter();
  		this.loadByFromType();
  		this.showCurrentItem();
  		
  		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.select_list_layout);
		this.initView();
	}

}
