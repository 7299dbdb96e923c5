/*
 * Edits one profile value, chosen by the modify_type extra: real name, nickname or phone. The
 * single text field is prefilled from the defaultStr extra. submitName validates the text and
 * posts it with the token to the login info endpoint, under the key that matches the type, and
 * ModifyNameCallback handles the reply. readIntentExtras must run before setupTitleAndText, which
 * reads both fields it sets.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import annotation.ViewId;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import app.model.UserInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import app.session.TravelPrefs;
import app.util.AppUtils;
import app.util.InputValidator;
import app.util.RequestSigner;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ModifyNameActivity extends BaseActivity implements View.OnClickListener {
	
	@ViewId(R.id.ed_name)
	private EditText nameInput;
	
	@ViewId(R.id.tv_sure)
	private TextView confirmView;
	
	String modifyType;

	private String defaultValue;
	
	private void readIntentExtras() {
		modifyType = getIntent().getExtras().getString("modify_type");
		defaultValue = getIntent().getExtras().getString("defaultStr");
	}
	
	private void setupTitleAndText() {
		
		// Only name, nick_name and phone set a title. Any other type leaves the title as it was.
		if ("name".equals(modifyType)) {
			titleView.setText("修改姓名");
		} else if ("nick_name".equals(modifyType)) {
			titleView.setText("修改昵称");
		} else if ("phone".equals(modifyType)) {
			titleView.setText("修改号码");
		}
		// A missing default becomes empty text. The cursor is then moved to the end of the text.
		nameInput.setText(defaultValue == null ? "" : defaultValue);
		Editable text = nameInput.getText();
		Selection.setSelection(text, text.length());
	}
	
	@Override
	protected void loadData() {

	}

	/**
	 * Writes the same fields as LoginActivity.saveUserInfo except the token and site title, which
	 * keep their stored values.
	 */
	public void saveUserInfo(UserInfo user) {
		TravelPrefs.setGender(this, user.getGender());
		TravelPrefs.setHead(this, user.getHead());
		TravelPrefs.setNickName(this, user.getNickName());
		TravelPrefs.setRealName(this, user.getRealName());
		TravelPrefs.setTel(this, user.getTel());
		TravelPrefs.setRole(this, user.getRole());
		TravelPrefs.setId(this, user.getId());
	}

	@Override
	protected void initView() {
		ViewInjector.inject(this);
		setDefaultStatusBar();
		bindTitleViews();
		readIntentExtras();
		setupTitleAndText();
		backButton.setOnClickListener(this);
		confirmView.setOnClickListener(this);
	}
	
	public void submitName() {
		
		String text = nameInput.getText().toString();
		// Empty text is rejected for every type. The phone format check applies only to the phone
		// type: for example, "abc" under phone shows the number toast and sends nothing.
		if (TextUtils.isEmpty(text)) {
			AppUtils.showToast(this, "不能为空");
		} else if ("phone".equals(modifyType) && !InputValidator.isPhoneNumber(text)) {
			AppUtils.showToast(this, "请正确输入手机号码");
		} else {
			showProgressDialog("正在修改").show();
			Map<String, String> params = new HashMap<String, String>();
	        params.put("token", TravelPrefs.getToken(this));
	        // Exactly one value key is added, chosen by type. For any other type the request
	        // carries only the token and version.
	        if ("name".equals(modifyType)) {
	        	params.put("realName", text);
	        } else if ("nick_name".equals(modifyType)) {
	        	params.put("nickName", text);
	        } else if ("phone".equals(modifyType)) {
	        	params.put("mobile", text);
	        }
	        params.put("version", "pea");
	        RequestParams restParams = RequestSigner.buildParams(params);
	        new HttpUtils().send(HttpMethod.POST, AppConstants.ApiUrls.LOGIN_INFO_MANAGE_URL, restParams, new ModifyNameCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_sure:
			submitName();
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
		setContentView(R.layout.modify_name_layout);
		initView();
	}

}
