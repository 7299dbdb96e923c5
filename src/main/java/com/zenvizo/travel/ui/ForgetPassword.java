/*
 * Resets a user's password using a phone number and an SMS code. Tapping send-code validates the
 * number, disables the button and posts a request. On success, a 60-second CountDownTimer, started
 * through mHandler, shows the seconds remaining and re-enables the button at the end; any failure
 * re-enables it at once. Tapping confirm checks the phone, the code and a password of 6 to 32
 * characters, then posts the phone, the code and the MD5 hex of the password, and closes the
 * screen on success. onDestroy cancels the timer.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.util.MD5;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;
import com.zenvizo.travel.widget.MsgTipsDilaog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassword extends BaseActivity implements View.OnClickListener {

	private EditText ed_phone, ed_code, ed_new_password;
	private TextView tv_send_code, tv_sure;
	/**
	 * Used to post the countdown start shortly after a successful send.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Kept so onDestroy can cancel it. It stays null until the first successful send.
	 */
	private CountDownTimer mCountdownTimer = null;
	/**
	 * Created on the first showDialogTips call and reused after that.
	 */
	private MsgTipsDilaog msgTipsDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_layout);
		initTitleResource();
		initResource();
	}
	
	@Override
	protected void initResource() {
		tv_send_code = (TextView) super.findViewById(R.id.tv_send_code);
		tv_sure = (TextView) super.findViewById(R.id.tv_sure);
		ed_phone = (EditText) super.findViewById(R.id.ed_phone);
		ed_code = (EditText) super.findViewById(R.id.ed_code);
		ed_new_password = (EditText) super.findViewById(R.id.ed_new_password);
		
		tv_title.setText("忘记密码");
		tv_back.setVisibility(View.VISIBLE);
		tv_back.setOnClickListener(this);
		tv_send_code.setOnClickListener(this);
		tv_sure.setOnClickListener(this);
	}

	/**
	 * Either dialog button dismisses the dialog and finishes the activity. show is skipped when
	 * the dialog is already visible, so a repeated call only updates the text.
	 */
	private void showDialogTips(String msg) {
		if (msgTipsDialog == null) {
			msgTipsDialog = new MsgTipsDilaog(this);
		}
		msgTipsDialog.setTitle("提示").setTips(msg)
				.setOnCancelClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						msgTipsDialog.dismiss();
						finish();
					}
				}).setOnSureClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						msgTipsDialog.dismiss();
						finish();
					}
				});
		if (!msgTipsDialog.isShowing()) {
			msgTipsDialog.show();
		}
	}

	private boolean isValidPhoneNum() {
		String phoneNum = ed_phone.getText().toString();
		return UIHelper.isMobileNO(phoneNum);
	}

	private void sendCode() {
		// The progress dialog is hidden in every callback branch below.
		getDialogInstance().setTips("正在获取验证码").show();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobile", ed_phone.getText().toString());
		// The "RESET_PASSWORD" type tells the server which kind of code to send.
		map.put("type", "RESET_PASSWORD");
		RequestParams params = SKHttpRequest.getRequestParams(map);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://assist.travel.example/app/sms/send",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						getDialogInstance().hide();
						tv_send_code.setEnabled(true);
						UIHelper.showNetWorkFailureToast(ForgetPassword.this);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						getDialogInstance().hide();
						try {
							int code = new JSONObject(arg0.result)
									.getInt("statusCode");
							if (1 == code) {
								// Keeps the button disabled, as onClick already did, for the
								// length of the countdown.
								tv_send_code.setEnabled(false);
								// Starts the countdown 100 ms later on the thread that owns
								// mHandler.
								mHandler.postDelayed(attemptLockout, 100);
							} else {
								tv_send_code.setEnabled(true);
								String msg = new JSONObject(arg0.result)
										.getString("info");
								UIHelper.showToast(ForgetPassword.this, msg, 0);
							}
						} catch (JSONException e) {
							tv_send_code.setEnabled(true);
							UIHelper.showNetWorkFailureToast(ForgetPassword.this);
						}
					}

				});
	}
	
	// 验证码发送成功后开始60秒倒计时
	Runnable attemptLockout = new Runnable() {
		@Override
		public void run() {
			// Runs for 60000 ms in total, with a tick every 1000 ms.
			mCountdownTimer = new CountDownTimer(60000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					// The label shows one second less than the time remaining. At 60000 ms left it
					// reads 59. At 1000 ms left the value is 0, so the label stays as it was until
					// onFinish resets it.
					int time = (int) (millisUntilFinished / 1000) - 1;
					if (time > 0) {
						tv_send_code.setText(String.valueOf(time) + "秒后重新获取");
					}
				}

				@Override
				public void onFinish() {
					// Restores the button for a new request once the full 60 seconds have passed.
					tv_send_code.setEnabled(true);
					tv_send_code.setText("发送验证码");
				}
			}.start();
		}
	};

	/**
	 * Checks the phone, then a non-empty code, then a password length from 6 to 32 inclusive. It
	 * stops at the first failure and shows one toast; for example, a 5-character password fails,
	 * while a 32-character one passes.
	 */
	private boolean isEnableRegister() {
		if (!isValidPhoneNum()) {
			UIHelper.showToast(ForgetPassword.this, "请正确输入手机号码", 0);
			return false;
		}
		if (TextUtils.isEmpty(ed_code.getText().toString())) {
			UIHelper.showToast(ForgetPassword.this, "请正确输入验证码", 0);
			return false;
		}
		String passstr = ed_new_password.getText().toString();
		if (TextUtils.isEmpty(passstr) || passstr.length() < 6
				|| passstr.length() > 32) {
			UIHelper.showToast(ForgetPassword.this, "请输入6-32位密码", 0);
			return false;
		}
		return true;
	}
	
	private void modifyPassword(String mobile, String code, String password) {
		getDialogInstance().setTips("正在修改密码").show();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		map.put("smsCode", code);
		// Only the MD5 hex digest of the password is sent, never the text as typed.
		map.put("password", MD5.md5Hex(password));
		RequestParams params = SKHttpRequest.getRequestParams(map);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://assist.travel.example/app/user/password/reset", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						getDialogInstance().hide();
						UIHelper.showNetWorkFailureToast(ForgetPassword.this);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						getDialogInstance().hide();
						try {
							int code = new JSONObject(arg0.result)
									.getInt("statusCode");
							if (1 == code) {
								UIHelper.showToast(ForgetPassword.this,
										"密码修改成功，请重新登录", 0);
								// On success a toast is shown and the screen closes, returning the
								// user to the previous screen.
								finish();
							} else {
								String msg = new JSONObject(arg0.result)
										.getString("info");
								UIHelper.showToast(ForgetPassword.this, msg, 0);
							}
						} catch (JSONException e) {
							UIHelper.showNetWorkFailureToast(ForgetPassword.this);
						}
					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sure:
			if (isEnableRegister()) {
				modifyPassword(ed_phone.getText().toString(), ed_code.getText()
						.toString(), ed_new_password.getText().toString());
			}

			break;
		case R.id.tv_send_code:
			if (isValidPhoneNum()) {
				sendCode();
				// Disabled at once so the user cannot send a second request while the first is
				// pending. The failure and error callbacks enable it again.
				tv_send_code.setEnabled(false);
			} else {
				UIHelper.showToast(this, "请正确输入手机号码", 0);
			}
			break;
		case R.id.tv_back:
			finish();
			break;
		}
	}

	@Override
	protected void onNetworkRetryClick() {
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops further ticks from updating the views after destruction. The timer is null if no
		// code was ever sent successfully.
		if (mCountdownTimer != null) {
			mCountdownTimer.cancel();
		}
	}
}
