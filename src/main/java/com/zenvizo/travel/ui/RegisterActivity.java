/*
 * Collects a club's sign-up details and posts them. initView injects the views and sends clicks to
 * onClick. The commit button runs submitRegister, which checks the fields in order and sends a
 * signed POST. The reply is handled by RegisterCallback.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import annotation.ViewId;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import app.util.AppUtils;
import app.util.InputValidator;
import app.util.RequestSigner;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-up request of a club: club name, the person in charge, a phone number and QQ go to the
 * server, which answers with the text shown to the user (RegisterResultCallback).
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	@ViewId(R.id.ed_club_name)
	private EditText clubNameInput;

	@ViewId(R.id.ed_principal_name)
	private EditText principalInput;

	@ViewId(R.id.ed_tel)
	private EditText telInput;

	@ViewId(R.id.ed_qq)
	private EditText qqInput;

	@ViewId(R.id.tv_commit)
	private TextView commitView;

	private void submitRegister() {
		String clubName = clubNameInput.getText().toString();
		String principal = principalInput.getText().toString();
		String tel = telInput.getText().toString();
		// An else-if chain: only the first failing check shows its toast, and nothing is sent
		// unless all three checks pass.
		if (TextUtils.isEmpty(clubName)) {
			AppUtils.showToast(this, "请输入俱乐部名称");
		} else if (TextUtils.isEmpty(principal)) {
			AppUtils.showToast(this, "请输入负责人姓名");
		} else if (!InputValidator.isPhoneNumber(tel)) {
			AppUtils.showToast(this, "请正确输入手机号码");
		} else {
			showProgressDialog("正在提交").show();
			Map<String, String> params = new HashMap<String, String>();
			params.put("clubName", clubName);
			params.put("principalName", principal);
			params.put("tel", tel);
			// QQ is not checked and may be sent empty.
			params.put("qq", qqInput.getText().toString());
			// The signature covers the four form fields; "version" is added after it, so it is not
			// signed.
			params.put("sign", RequestSigner.sign(params));
			params.put("version", "pea");
			RequestParams restParams = RequestSigner.buildParams(params);
			// The request is sent asynchronously, and the reply is handled by RegisterCallback.
			new HttpUtils().send(HttpMethod.POST, AppConstants.ApiUrls.REGISTER_URL, restParams, new RegisterCallback(this));
		}
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void initView() {
		// Injection runs first because the lines below use the injected views.
		ViewInjector.inject(this);
		setDefaultStatusBar();
		bindTitleViews();
		titleView.setText("注册");
		backButton.setOnClickListener(this);
		commitView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_commit:
			submitRegister();
			break;
		case R.id.tv_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		initView();
	}
}
