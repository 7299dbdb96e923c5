/*
 * Shows one person's AA detail for a tour: the tour name, the person's name, a coloured total and
 * a list of their bill items. The tour (AccountRecord) and the person (BillDetailItem) come in as
 * intent extras. readIntent must run before initList, loadBills and showTotals, because loadBills
 * and showTotals read those fields. loadBills posts the person's id with the token, and
 * PersonBillCallback handles the reply.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvizo.travel.AppConstants.ApiUrls;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.BillPersonDetailAdapter;
import com.zenvizo.travel.base.BaseActivity;

import annotation.ViewId;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import com.lidroid.xutils.http.client.HttpRequest;
import app.model.AccountRecord;
import app.model.BillDetailItem;
import com.lidroid.xutils.http.RequestParams;
import app.session.TravelPrefs;
import app.util.RequestSigner;
import app.util.SpanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonBillActivity extends BaseActivity implements View.OnClickListener {

	@ViewId(value = R.id.tv_aa_title)
	private TextView titleText;
	@ViewId(value = R.id.tv_name)
	private TextView nameText;
	@ViewId(value = R.id.lv_person)
	private ListView personListView;
	@ViewId(value = R.id.tv_total_moey)
	private TextView totalText;
	BillPersonDetailAdapter billAdapter;
	private AccountRecord tour;
	private BillDetailItem aaPerson;
	/**
	 * Raw list handed to BillPersonDetailAdapter as its data.
	 */
	List bills = new ArrayList();

	/**
	 * The amount is a string and the branch depends on its text. "-35.50" contains "-" and gets an
	 * orange span followed by a black "元". Only exactly "0" gets plain black "0.00元". Anything
	 * else, such as "12.00" or "0.00", gets the wathet span. getAmount must not be null.
	 */
	private void showTotals() {
		titleText.setText(tour.getName());
		nameText.setText(aaPerson.getName());
		if (aaPerson.getAmount().contains("-")) {
			totalText.setText(SpanUtils.buildColorSpan(aaPerson.getAmount(), "元", getResources().getColor(R.color.theme_color_orange), getResources().getColor(R.color.txt_black_color)));
		} else if (aaPerson.getAmount().equals("0")) {
			totalText.setText("0.00元");
			totalText.setTextColor(getResources().getColor(R.color.txt_black_color));
		} else {
			totalText.setText(SpanUtils.buildColorSpan(aaPerson.getAmount(), "元", getResources().getColor(R.color.theme_color_wathet), getResources().getColor(R.color.txt_black_color)));
		}
	}

	/**
	 * Both extras are cast straight to their types. A missing extra leaves the field null, and the
	 * first getName or getId call on it throws.
	 */
	private void readIntent() {
		aaPerson = (BillDetailItem) getIntent().getExtras().get("aaPerson");
		tour = (AccountRecord) getIntent().getExtras().get("tour");
	}

	private void initList() {
		billAdapter = new BillPersonDetailAdapter(PersonBillActivity.this, bills);
		personListView.setAdapter(billAdapter);
	}

	/**
	 * Reads aaPerson's id, so readIntent must have run first. The args hold token, a "version" of
	 * "horsebean" and the id.
	 */
	private void loadBills() {
		showLoading();
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("token", TravelPrefs.getToken(PersonBillActivity.this));
		args.put("version", "horsebean");
		args.put("id", aaPerson.getId());
		RequestParams params = RequestSigner.buildParams(args);
		HttpUtils httpClient = new HttpUtils();
		httpClient.send(HttpRequest.HttpMethod.POST, ApiUrls.TOUR_AA_PERSONAL_DETAIL_URL, params, new PersonBillCallback(
				PersonBillActivity.this));
	}

	/**
	 * Only delegates to showError.
	 */
	final void hideLoading() {
		showError();
	}

	@Override
	protected void loadData() {
		loadBills();
	}

	@Override
	protected void initView() {
		setDefaultStatusBar();
		ViewInjector.inject(this);
		bindTitleViews();
		bindNetworkViews();
		readIntent();
		initList();
		loadBills();
		// The header is filled from the intent data rather than the network reply, so it shows
		// before the bill list arrives.
		showTotals();
		titleView.setText("AA个人详情");
		this.backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bills_person_layout);
		initView();
	}
}
