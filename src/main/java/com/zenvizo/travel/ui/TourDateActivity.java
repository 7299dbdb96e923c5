/*
 * Shows a grid of tour dates, filled either from a list handed in by the caller ("route") or from
 * the server for the current tour ("group"). initExtras picks the source and setupAdapter binds
 * the shared tours list. refreshAdapter marks the current tour's group id as selected, and
 * TourDateRequestCallback receives the server response. Taps on a date go to
 * TourDateItemClickListener.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.TourDateAdapter;
import com.zenvizo.travel.AppConstants.ApiUrls;
import com.zenvizo.travel.base.BaseActivity;

import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import annotation.ViewId;
import app.model.AaMember;
import app.session.TravelPrefs;
import app.util.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TourDateActivity extends BaseActivity implements View.OnClickListener {

	@ViewId(id = R.id.gv_date)
	private GridView dateGrid;
	
	ArrayList tours = new ArrayList();
	AaMember currentTour;
	private String from = "";
	private TourDateAdapter adapter;
	
	private void initExtras(){
		this.from = this.getIntent().getExtras().getString("from");
		this.currentTour = (AaMember) this.getIntent().getExtras().get("currentTour");
		// For "route", the caller's list is copied into tours, and a missing list leaves it empty.
		// "group" copies nothing here; its dates are fetched later in initView.
		if ("route".equals(from)) {
			ArrayList array = (ArrayList)this.getIntent().getExtras().get("tours");
			if (array != null) {
				this.tours.addAll(array);
			}
		}else if ("group".equals(from)) {
		}
	}
	
	private void clearTours(){
		this.tours.clear();
		this.adapter.notifyDataSetChanged();
	}
	
	private void loadTourDates(){
		// Without a current tour no request is sent and the existing rows are kept.
		if (this.currentTour != null) {
			this.clearTours();
			this.showLoading();
			
			Map paramMap = new HashMap();
			paramMap.put("token", TravelPrefs.getToken(this));
			paramMap.put("tourId", currentTour.getGroupId());
			paramMap.put("version", "pea");
			RequestParams params = RequestSigner.buildParams(paramMap);
			HttpUtils client = new HttpUtils();
			client.send(HttpMethod.POST, ApiUrls.ROUTE_TOUR_DATE_GET_URL, params, new TourDateRequestCallback(this));
		}
	}
	
	final void hideLoading(){
		this.showError();
	}
	
	final void refreshAdapter(){
		// With a current tour, its group id is marked as selected. Otherwise the adapter is simply
		// redrawn so that copied route dates appear.
		if (this.currentTour != null) {
			this.adapter.setSelectedCode(currentTour.getGroupId());
		}else {
			this.adapter.notifyDataSetChanged();
		}
	}
	
	private void setupAdapter(){
		this.adapter = new TourDateAdapter(this, tours);
		this.dateGrid.setAdapter(adapter);
		this.dateGrid.setOnItemClickListener(new TourDateItemClickListener(this));
	}
	
	/**
	 * Always calls loadTourDates, whatever the value of "from".
	 */
	@Override
	protected void loadData() {
		this.loadTourDates();
	}

	@Override
	protected void initView() {
        setDefaultStatusBar();
		ViewInjector.inject(this);
		this.bindTitleViews();
		this.bindNetworkViews();
		this.initExtras();
		// initExtras runs first so a route list is already in tours when the adapter is built. The
		// adapter must exist before refreshAdapter or loadTourDates use it.
		this.setupAdapter();
		this.refreshAdapter();
		if ("group".equals(from)) {
			this.loadTourDates();
		}
		titleView.setText("活动时间");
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
		this.setContentView(R.layout.tour_date_layout);
		this.initView();

	}

}
