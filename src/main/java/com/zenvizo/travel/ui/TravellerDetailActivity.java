/*
 * Shows one stored traveller, fetched by the "relativeId" extra: personal fields plus up to three
 * certificate sections (identity card, passport, other). initView reads the id, sends the request,
 * hides the three sections and sets the title. TravellerDetailRequestCallback handles the
 * response, and the package-visible bindTraveller fills the views from a TravellerInfo. Each
 * certificate entry's group id decides which section is revealed and filled, and taps on the phone
 * number go to TravellerDetailPrintListener.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.AppConstants.ApiUrls;
import com.zenvizo.travel.base.BaseActivity;

import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import annotation.ViewId;
import app.model.TravelGroup;
import app.model.TravellerInfo;
import app.session.TravelPrefs;
import app.util.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TravellerDetailActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewId(id = R.id.tv_name)
	private TextView nameView;
	@ViewId(id = R.id.tv_sex)
	private TextView sexView;
	@ViewId(id = R.id.tv_birthday)
	private TextView birthdayView;
	@ViewId(id = R.id.tv_phone)
	private TextView phoneView;
	@ViewId(id = R.id.tv_car_address)
	private TextView carAddressView;
	@ViewId(id = R.id.tv_other_phone)
	private TextView otherPhoneView;
	@ViewId(id = R.id.tv_remark)
	private TextView remarkView;

	@ViewId(id = R.id.tv_identity_name)
	private TextView identityNameView2;
	@ViewId(id = R.id.tv_identity_num)
	private TextView identityNumView2;

	@ViewId(id = R.id.tv_passport_name)
	private TextView passportNameView;
	@ViewId(id = R.id.tv_passport_sex)
	private TextView passportSexView;
	@ViewId(id = R.id.tv_passport_birthday)
	private TextView passportBirthdayView;
	@ViewId(id = R.id.tv_passport_num)
	private TextView passportNumView;
	@ViewId(id = R.id.tv_passport_eg_name)
	private TextView passportEgNameView;
	@ViewId(id = R.id.tv_passport_validity)
	private TextView passportValidityView;

	@ViewId(id = R.id.tv_other_name)
	private TextView otherNameView;
	@ViewId(id = R.id.tv_other_sex)
	private TextView otherSexView;
	@ViewId(id = R.id.tv_other_birthday)
	private TextView otherBirthdayView;
	@ViewId(id = R.id.tv_other_num)
	private TextView otherNumView;
	@ViewId(id = R.id.tv_other_eg_name)
	private TextView otherEgNameView;
	@ViewId(id = R.id.tv_other_validity)
	private TextView otherValidityView;
	@ViewId(id = R.id.tv_other_remark)
	private TextView otherRemarkView;

	@ViewId(id = R.id.ly_identity)
	private View identityLayout;
	@ViewId(id = R.id.ly_passport)
	private View passportLayout;
	@ViewId(id = R.id.ly_other)
	private View otherLayout;

	/**
	 * Traveller id from the launching intent, sent to the server as "id".
	 */
	private String relativeId;

	/**
	 * getCertificates() must not return null, and every element must be a TravelGroup. Unknown group
	 * ids are skipped. A repeated id overwrites the fields set by the earlier one.
	 */
	void bindTraveller(TravellerInfo traveller) {
		this.nameView.setText(traveller.getName());
		this.sexView.setText(traveller.getSex());
		this.birthdayView.setText(traveller.getBirthday());
		this.phoneView.setText(traveller.getPhone());
		// The phone number is drawn in the theme colour and made clickable, unlike the other
		// fields.
		this.phoneView.setTextColor(getResources().getColor(
				R.color.theme_color_mazarine));
		this.carAddressView.setText(traveller.getStartAddress());
		this.otherPhoneView.setText(traveller.getOtherPhone());
		this.remarkView.setText(traveller.getRemark());

		this.phoneView
				.setOnClickListener(new TravellerDetailPrintListener(this,
						traveller));

		// Each matching entry reveals its section. Nothing in this loop hides a section again, so
		// hiding is done only in initView.
		ArrayList documents = traveller.getCertificates();
		for (int i = 0; i < documents.size(); i++) {
			TravelGroup document = (TravelGroup) documents.get(i);
			// The identity section shows the traveller's own name, and the document's endDate as
			// the number.
			if ("identityCard".equals(document.getGroupId())) {
				identityLayout.setVisibility(View.VISIBLE);
				identityNameView2.setText(traveller.getName());
				identityNumView2.setText(document.getEndDate());
			} else if ("passport".equals(document.getGroupId())) {
				passportLayout.setVisibility(View.VISIBLE);
				passportNameView.setText(traveller.getName());
				// The English name joins role and shareUrl with a space: role "LI" and shareUrl
				// "MING" give "LI MING". A null part appears as "null" through string
				// concatenation.
				passportEgNameView.setText((document.getRole()) + " "
						+ (document.getShareUrl()));
				// Passport fields come from TravelGroup getters: sex from remark, birthday from
				// tourStatus, number from endDate and validity from modifiedDate.
				passportSexView.setText(document.getRemark());
				passportBirthdayView.setText(document.getTourStatus());
				passportNumView.setText(document.getEndDate());
				passportValidityView.setText(document.getModifiedDate());
			} else if ("other".equals(document.getGroupId())) {
				// The "other" section uses the same field mapping as the passport, plus note as
				// its remark.
				otherLayout.setVisibility(View.VISIBLE);
				otherNameView.setText(traveller.getName());
				otherEgNameView.setText((document.getRole()) + " "
						+ (document.getShareUrl()));
				otherSexView.setText(document.getRemark());
				otherBirthdayView.setText(document.getTourStatus());
				otherNumView.setText(document.getEndDate());
				otherValidityView.setText(document.getModifiedDate());
				otherRemarkView.setText(document.getNote());
			}
		}
	}

	private void initExtras() {
		// Requires extras on the intent; a missing "relativeId" leaves the field null.
		relativeId = this.getIntent().getExtras().getString("relativeId");
	}

	private void loadDetail() {
		this.showLoading();

		// No sign is added here; token, id and version go straight to buildParams.
		Map paramMap = new HashMap();
		paramMap.put("token", TravelPrefs.getToken(this));
		paramMap.put("id", relativeId);
		paramMap.put("version", "pea");
		RequestParams params = RequestSigner.buildParams(paramMap);
		HttpUtils client = new HttpUtils();
		client.send(HttpMethod.POST, ApiUrls.USER_BROWSE_URL, params,
				new TravellerDetailRequestCallback(this));
	}

	/**
	 * Delegates to showError; there is no separate hide step.
	 */
	final void hideLoading() {
		this.showError();
	}

	/**
	 * Retry from the error layout asks for the traveller again.
	 */
	@Override
	protected void loadData() {
		this.loadDetail();
	}

	@Override
	protected void initView() {
		ViewInjector.inject(this);
		this.setDefaultStatusBar();
		this.bindTitleViews();
		this.bindNetworkViews();
		this.initExtras();
		this.loadDetail();

		// All three certificate sections start hidden, and bindTraveller reveals only those
		// present in the response.
		this.identityLayout.setVisibility(View.GONE);
		this.passportLayout.setVisibility(View.GONE);
		this.otherLayout.setVisibility(View.GONE);

		titleView.setText("常用旅客");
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
		this.setContentView(R.layout.traveller_detail_layout);
		this.initView();

	}

}
