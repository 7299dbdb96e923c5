/*
 * Search screen where the user picks one order status from a grid fetched from the server and
 * types a keyword; both are returned to the caller. initView builds the grid adapter with the
 * status passed in, requests the status list, and wires up cancel, the search icon and the
 * keyboard action. submitResult packages the choice as the activity result. labels and adapter are
 * package-private, within reach of the callback and listener classes this screen creates.
 */
package com.zenvizo.travel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.OrderStatusAdapter2;
import com.zenvizo.travel.AppConstants.ApiUrls;
import com.zenvizo.travel.base.BaseActivity;

import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import annotation.ViewId;
import app.session.TravelPrefs;
import app.util.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleLabelSearchActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewId(id = R.id.ed_search)
	private EditText keywordInput;

	@ViewId(id = R.id.tv_cancel)
	private TextView cancelView;
	@ViewId(id = R.id.iv_search)
	private ImageView searchIcon;
	@ViewId(id = R.id.gv_label)
	private GridView labelGrid;

	OrderStatusAdapter2 adapter;
	List labels = new ArrayList();

	private void setupGrid() {
		this.adapter = new OrderStatusAdapter2(this, labels);
		this.labelGrid.setAdapter(adapter);
		String status = this.getIntent().getExtras().getString("status");
		// A missing "status" extra becomes "", so the adapter never receives null.
		adapter.setSelectedStatus(status == null ? "" : status);
		this.labelGrid
				.setOnItemClickListener(new SingleLabelSearchItemClickListener(
						this));
	}

	private void loadLabels() {
		showLoading();

		Map paramMap = new HashMap();
		paramMap.put("token", TravelPrefs.getToken(this));
		String sign = RequestSigner.sign(paramMap);
		// The sign is computed over the token alone, before version is appended.
		paramMap.put("sign", sign);
		paramMap.put("version", "pea");
		RequestParams params = RequestSigner.buildParams(paramMap);
		HttpUtils client = new HttpUtils();
		client.send(HttpMethod.POST, ApiUrls.ORDER_STATUS_LIST_URL, params,
				new SingleLabelSearchRequestCallback(this));
	}

	/**
	 * Calls showError only; the activity stays open.
	 */
	final void closePage() {
		showError();
	}

	final void submitResult() {
		Intent intent = new Intent();
		// The status is the adapter's current selection, which starts as the passed-in status. The
		// keyword is the raw input text and may be empty.
		intent.putExtra("status", adapter.getSelectedStatus());
		intent.putExtra("keyword", this.keywordInput.getText().toString());
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

	@Override
	protected void loadData() {
		this.loadLabels();
	}

	@Override
	protected void initView() {
		ViewInjector.inject(this);
		this.setStatusBarColor(R.color.search_bg_color);
		this.bindNetworkViews();
		this.setupGrid();
		this.loadLabels();
		this.cancelView.setOnClickListener(this);
		this.searchIcon.setOnClickListener(this);
		
		keywordInput.setOnEditorActionListener(
		        new SingleLabelSearchEditorActionListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search:
			submitResult();
			break;
		case R.id.tv_cancel:
			// Finishing without setResult returns RESULT_CANCELED to the caller, so no status or
			// keyword is delivered.
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.order_search_layout);
		this.initView();
	}

}
