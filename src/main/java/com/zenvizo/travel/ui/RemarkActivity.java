/*
 * Lets the user type a remark and save it to the server, either as an order remark or as a group
 * comment, depending on the from extra. The from and id extras are read once in initView. Save
 * then picks the request, checks that the text is not empty, shows a progress dialog and posts the
 * text with the session token.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import annotation.ViewId;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import app.util.AppUtils;
import app.util.RequestSigner;
import app.session.TravelPrefs;
import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

import java.util.HashMap;

public class RemarkActivity extends BaseActivity implements View.OnClickListener {

	@ViewId(R.id.tv_save)
	private TextView tvSave;
	@ViewId(R.id.ed_remark)
	private EditText edRemark;

	/**
	 * Chooses the save path, order or group; any other value makes the save button do nothing.
	 */
	private String from;
	/**
	 * Sent as orderNo for an order remark or as tourId for a group comment.
	 */
	private String id;

	@Override
	protected void loadData() {
	}

	@Override
	protected void initView() {
		setDefaultStatusBar();
		ViewInjector.inject(this);
		bindTitleViews();

		getIntentData();

		titleView.setText("备注");

		backButton.setOnClickListener(this);
		tvSave.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remark_layout);
		initView();
	}

	private void getIntentData() {
		// The launching intent must carry extras, since getExtras returns null without them.
		from = getIntent().getExtras().getString("from");
		id = getIntent().getExtras().getString("id");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save:
			if ("order".equals(from)) {
				submitOrderRemark();
			} else if ("group".equals(from)) {
				submitGroupComment();
			}
			break;
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	// 订单备注
	private void submitOrderRemark() {
		// An empty remark only shows a toast; no request is sent.
		if (TextUtils.isEmpty(edRemark.getText().toString())) {
			AppUtils.showToast(this, "备注不能为空");
		} else {
			showProgressDialog("正在提交").show();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("token", TravelPrefs.getToken(this));
			params.put("orderNo", id);
			params.put("remark", edRemark.getText().toString());
			// The signature covers token, orderNo and remark; version is added after it and is
			// left out.
			String sign = RequestSigner.sign(params);
			params.put("sign", sign);
			params.put("version", "pea");
			RequestParams rps = RequestSigner.buildParams(params);
			HttpUtils hc = new HttpUtils();
			hc.send(HttpMethod.POST, AppConstants.ApiUrls.ORDER_REMARK_SAVE_URL, rps, new RemarkRequestCallback(this));
		}

	}

	// 团备注
	private void submitGroupComment() {
		if (TextUtils.isEmpty(edRemark.getText().toString())) {
			AppUtils.showToast(this, "备注不能为空");
		} else {
			showProgressDialog("正在提交").show();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("token", TravelPrefs.getToken(this));
			// This request carries a type of comment and the text under content, and it has no
			// sign entry.
			params.put("tourId", id);
			params.put("type", "comment");
			params.put("content", edRemark.getText().toString());
			params.put("version", "pea");
			RequestParams rps = RequestSigner.buildParams(params);
			HttpUtils hc = new HttpUtils();
			hc.send(HttpMethod.POST, AppConstants.ApiUrls.GROUP_COMMENT_SAVE_URL, rps, new ReportRequestCallback(this));
		}

	}

}
