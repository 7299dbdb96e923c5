/*
 * Changes the signed-in user's password. submitPassword checks the three inputs, encodes the old
 * and new passwords with PasswordEncoder and posts them with the stored token to the password
 * update endpoint. ModifyPasswordCallback handles the reply. In initView each input gets its own
 * TextWatcher, built with this activity.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import annotation.ViewId;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import app.session.TravelPrefs;
import app.util.AppUtils;
import app.util.PasswordEncoder;
import app.util.RequestSigner;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * These views are package-private, so other classes in this package can access them directly.
	 */
	@ViewId(R.id.iv_original_password)
	ImageView originalIcon;
	
	@ViewId(R.id.iv_new_password_again)
	ImageView newAgainIcon;
	
	@ViewId(R.id.ed_original_password)
	private EditText originalInput;
	
	@ViewId(R.id.ed_new_password)
	EditText newInput;
	
	@ViewId(R.id.ed_new_password_again)
	EditText newAgainInput;
	
	@ViewId(R.id.tv_modify)
	private TextView modifyView;
	
	private void submitPassword() {
		
		String original = originalInput.getText().toString();
		String news = newInput.getText().toString();
		String newsAgain = newAgainInput.getText().toString();
		
		// Checks run in order and stop at the first failure: old password present, new password
		// present, then both new entries equal. For example, new "abc" with "abd" shows the
		// mismatch toast. If the new password and its confirmation are both empty, the second
		// check catches it.
		if (TextUtils.isEmpty(original)) {
			AppUtils.showToast(ModifyPasswordActivity.this, "请输入原始密码");
		} else if (TextUtils.isEmpty(news)) {
			AppUtils.showToast(ModifyPasswordActivity.this, "请输入新密码");
		} else if (!news.equals(newsAgain)) {
			AppUtils.showToast(ModifyPasswordActivity.this, "两次密码不一致");
		} else {
			showProgressDialog("正在提交数据").show();
			Map<String, String> params = new HashMap<String, String>();
	        params.put("token", TravelPrefs.getToken(this));
	        // Both passwords are sent only in encoded form, and the confirmation entry is not
	        // sent.
	        params.put("opassword", PasswordEncoder.encode(original));
	        params.put("npassword", PasswordEncoder.encode(news));
	        params.put("version", "pea");
	        RequestParams restParams = RequestSigner.buildParams(params);
	        // configRequestRetryCount(3) lets HttpUtils retry a failed request up to three times
	        // before the callback sees the failure.
	        new HttpUtils().configRequestRetryCount(3).send(HttpMethod.POST, AppConstants.ApiUrls.USER_PASSWORD_UPDATE_URL, restParams, new ModifyPasswordCallback(this));
		}
	}
	
	@Override
	protected void loadData() {

	}

	@Override
	protected void initView() {
		// inject runs first because the listener and watcher calls below need the @ViewId fields.
		ViewInjector.inject(this);
		setDefaultStatusBar();
		bindTitleViews();
		titleView.setText("修改密码");
		modifyView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		originalInput.addTextChangedListener(new OriginalPasswordWatcher(this));
		newInput.addTextChangedListener(new PasswordMatchWatcher(this));
		newAgainInput.addTextChangedListener(new ModifyPasswordTextWatcher(this));
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_modify:
			submitPassword();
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
		setContentView(R.layout.modify_password_layout);
		initView();
	}
	
}
