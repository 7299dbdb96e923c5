/*
 * Resets a password by phone number. The user requests an SMS code, enters it with the new
 * password twice, and submits. sendSmsCode and submitNewPassword each show a progress dialog and
 * post to their own URL with a retry count of 3; SendCodeCallback and ResetPasswordCallback handle
 * the replies. handler, countDownTimer and countDownRunnable are package-visible, and
 * ResetCountdownRunnable is built with this activity. Text watchers on the code and both password
 * fields are attached in initView.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvizo.travel.AppConstants.ApiUrls;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;

import annotation.ViewId;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.RequestParams;
import app.util.AppUtils;
import app.util.InputValidator;
import app.util.PasswordEncoder;
import app.util.RequestSigner;

import java.util.HashMap;

public class ReSetPassword extends BaseActivity implements View.OnClickListener {

	@ViewId(value = R.id.ed_phone)
	private EditText phoneEdit;
	@ViewId(value = R.id.ed_code)
	private EditText codeEdit;
	@ViewId(value = R.id.ed_new_password)
	EditText newPasswordEdit;
	@ViewId(value = R.id.ed_new_password_again)
	EditText confirmPasswordEdit;
	@ViewId(value = R.id.iv_code)
	ImageView codeImage;
	@ViewId(value = R.id.iv_new_password_again)
	ImageView confirmPasswordImage;
	@ViewId(value = R.id.tv_send_code)
	TextView sendCodeText;
	@ViewId(value = R.id.tv_modify)
	private TextView modifyText;
	Handler handler = new Handler();
	/**
	 * Starts as null; nothing in this class assigns it.
	 */
	CountDownTimer countDownTimer = null;
	/**
	 * Created in a field initializer, so it holds this activity from construction onward.
	 */
	Runnable countDownRunnable = new ResetCountdownRunnable(this);

	/**
	 * Checks in order that the code is non-empty, that the new password is non-empty, and that
	 * both entries match. The first failure shows a toast, focuses that field and sends nothing.
	 * An empty confirmation with a non-empty password fails the equality check. The phone field is
	 * not validated here.
	 */
	private void submitNewPassword() {
		String code = codeEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		String newPassword = newPasswordEdit.getText().toString();
		String confirmPassword = confirmPasswordEdit.getText().toString();
		if (TextUtils.isEmpty(code)) {
			AppUtils.showToast(ReSetPassword.this, "请输入验证码");
			codeEdit.requestFocus();
		} else if (TextUtils.isEmpty(newPassword)) {
			AppUtils.showToast(ReSetPassword.this, "请输入新密码");
			newPasswordEdit.requestFocus();
		} else if (!newPassword.equals(confirmPassword)) {
			AppUtils.showToast(ReSetPassword.this, "两次密码不一致");
			confirmPasswordEdit.requestFocus();
		} else {
			showProgressDialog("正在提交数据").show();
			HashMap<String, String> args = new HashMap<String, String>();
			args.put("smsCode", code);
			args.put("mobile", phone);
			// Only the PasswordEncoder output goes into the request; the typed text is never put
			// in args.
			args.put("password", PasswordEncoder.encode(newPassword));
			args.put("version", "pea");
			RequestParams params = RequestSigner.buildParams(args);
			HttpUtils httpClient = new HttpUtils();
			// configRequestRetryCount(3) is set on the client before the request is made.
			httpClient.configRequestRetryCount(3).send(HttpRequest.HttpMethod.POST, ApiUrls.USER_PASSWORD_RESET_URL, params, new ResetPasswordCallback(ReSetPassword.this));
		}
	}

	/**
	 * onClick checks the phone number before calling this. The type "RESET_PASSWORD" is sent along
	 * with the mobile number.
	 */
	private void sendSmsCode() {
		showProgressDialog("正在请求验证码").show();
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("mobile", phoneEdit.getText().toString());
		args.put("type", "RESET_PASSWORD");
		args.put("version", "pea");
		RequestParams params = RequestSigner.buildParams(args);
		HttpUtils httpClient = new HttpUtils();
		httpClient.configRequestRetryCount(3).send(HttpRequest.HttpMethod.POST, ApiUrls.SMS_SEND_URL, params, new SendCodeCallback(this));
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void initView() {
		setDefaultStatusBar();
		ViewInjector.inject(this);
		bindTitleViews();
		titleView.setText("重置密码");
		backButton.setOnClickListener(this);
		sendCodeText.setOnClickListener(this);
		modifyText.setOnClickListener(this);
		codeEdit.addTextChangedListener(new CodeWatcher(this));
		newPasswordEdit.addTextChangedListener(new PasswordWatcher(this));
		confirmPasswordEdit.addTextChangedListener(new ConfirmPasswordWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_modify:
			// The keyboard is hidden before validation, so any toast is not covered by it.
			AppUtils.hideKeyboard(ReSetPassword.this, codeEdit);
			submitNewPassword();
			break;
		case R.id.tv_send_code:
			if (InputValidator.isPhoneNumber(phoneEdit.getText().toString())) {
				sendSmsCode();
				// The send button is disabled only after a valid number starts a request. An
				// invalid number leaves it enabled.
				sendCodeText.setEnabled(false);
			} else {
				AppUtils.showToast(ReSetPassword.this, "请正确输入手机号码");
			}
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
		setContentView(R.layout.reset_password_layout);
		initView();
	}
}
