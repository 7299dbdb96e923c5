/*
 * Records either a payment received on an order or a refund paid from it. One screen holds both
 * forms, and a radio group switches between them. The order number and the unpaid and refundable
 * amounts come from the launching intent and are shown at once. The receive form gets its bank
 * from a list screen and its date from a date picker. Each save checks its form, shows a progress
 * dialog, posts the fields with the session token to a server endpoint and hands the reply to a
 * separate callback object.
 */
package com.zenvizo.travel.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import annotation.ViewId;
import app.model.BankAccount;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import app.util.AppUtils;
import app.util.InputValidator;
import app.util.RequestSigner;
import app.session.TravelPrefs;
import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

import java.util.HashMap;

public class ReceiveRefundActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Request code for the bank list opened by selectBank; onActivityResult matches it to take the
	 * picked account back.
	 */
	private final static int REQUEST_BANK = 3001;
	/**
	 * Request code under which onActivityResult accepts a returned date from the extra named date.
	 */
	private final static int REQUEST_DATE = 3002;

	@ViewId(R.id.rb_navigation_left)
	private RadioButton rbReceive;
	@ViewId(R.id.rb_navigation_right)
	private RadioButton rbRefund;
	@ViewId(R.id.rg_model)
	private RadioGroup radioGroup;
	@ViewId(R.id.ly_receive)
	private View lyReceive;
	@ViewId(R.id.ly_refund)
	private View lyRefund;

	@ViewId(R.id.tv_receive_unpay_money)
	private TextView tvUnpayMoney;
	@ViewId(R.id.ed_receive_money)
	private EditText edReceiveMoney;
	@ViewId(R.id.ed_receive_remark)
	private EditText edReceiveRemark;
	@ViewId(R.id.ed_receive_person)
	private EditText edReceivePerson;
	@ViewId(R.id.tv_receive_bank)
	private TextView tvReceiveBank;
	@ViewId(R.id.tv_receive_date)
	private TextView tvReceiveDate;
	@ViewId(R.id.tv_receive_save)
	private TextView tvReceiveSave;

	@ViewId(R.id.tv_refund_money)
	private TextView tvRefundMoney;
	@ViewId(R.id.ed_refund_money)
	private EditText edRefundMoney;
	@ViewId(R.id.ed_refund_person)
	private EditText edRefundPerson;
	@ViewId(R.id.ed_refund_remark)
	private EditText edRefundRemark;
	@ViewId(R.id.tv_refund_save)
	private TextView tvRefundSave;

	/**
	 * Order number read from the intent and sent as orderNo by both saves.
	 */
	private String orderId;
	private String unpay;
	private String refundpay;
	/**
	 * Account picked in the bank list: its name fills the bank label and its code is sent as
	 * clubAccountId. It stays null until an account comes back.
	 */
	private BankAccount bank;

	@Override
	protected void loadData() {
	}

	@Override
	protected void initView() {
		setDefaultStatusBar();
		// Injection must come before any use of the annotated views, and getIntentData must run
		// before setModelViews, which prints the amounts it reads.
		ViewInjector.inject(this);

		getIntentData();
		bindTitleViews();
		setModelViews();
		
		// The receive form is shown first; onCheckedChanged swaps the two forms afterwards.
		lyReceive.setVisibility(View.VISIBLE);
		lyRefund.setVisibility(View.GONE);
		titleView.setText("收退款");

		backButton.setOnClickListener(this);
		rbReceive.setText("收款");
		rbRefund.setText("退款");
		radioGroup.setOnCheckedChangeListener(this);
		tvReceiveBank.setOnClickListener(this);
		tvReceiveSave.setOnClickListener(this);
		tvRefundSave.setOnClickListener(this);
		tvReceiveDate.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == RESULT_OK && requestCode == REQUEST_BANK && intent != null) {
			BankAccount picked = (BankAccount) intent.getExtras().get("current");
			// The bank and its label change only when an account came back. A null extra keeps
			// the previous bank.
			if (picked != null) {
				bank = picked;
				tvReceiveBank.setText(bank.getName());
			}
		} else if (resultCode == RESULT_OK && requestCode == REQUEST_DATE && intent != null) {
			String date = intent.getExtras().getString("date");
			tvReceiveDate.setText("" + date);
		}
	}

	private void setModelViews() {
		// Both amounts are shown exactly as the intent gave them, followed by the yuan unit.
		tvUnpayMoney.setText(unpay + "元");
		tvRefundMoney.setText(refundpay + "元");
	}

	private void getIntentData() {
		// Each read requires the launching intent to carry extras, since getExtras returns null
		// when there are none.
		orderId = getIntent().getExtras().getString("orderId");
		unpay = getIntent().getExtras().getString("unpay");
		refundpay = getIntent().getExtras().getString("refundpay");
	}

	private void showDatePicker(TextView edit, int year, int month, int day) {
		// The dialog opens on the given year, month and day, with the month counted from 0 as
		// DatePickerDialog expects.
		DatePickerDialog dpd = new DatePickerDialog(this, new RefundDateSetListener(this, edit), year, month, day);
		dpd.show();
	}

	private void showDatePickerForText(TextView edit, String date) {
		// An empty label opens the picker on today, formatted in the same year-month-day pattern
		// that is split below.
		if (TextUtils.isEmpty(date)) {
			date = AppUtils.formatNow("yyyy-MM-dd");
		}
		String[] part = date.split("-");
		int year = 0;
		int month = 0;
		int day = 0;
		// Only text of exactly three dash-separated parts is parsed, and anything else leaves
		// year, month and day at 0. A non-numeric part makes Integer.valueOf throw. The month is
		// lowered by one, so a month part of 3 becomes 2, which the dialog shows as March.
		if (part.length == 3) {
			year = Integer.valueOf(part[0]);
			month = Integer.valueOf(part[1]) - 1;
			day = Integer.valueOf(part[2]);
		}
		showDatePicker(edit, year, month, day);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receive_refund_layout);
		initView();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The left button shows the receive form and the right button the refund form; only one is
		// visible at a time.
		switch (checkedId) {
		case R.id.rb_navigation_left:
			lyReceive.setVisibility(View.VISIBLE);
			lyRefund.setVisibility(View.GONE);
			break;
		case R.id.rb_navigation_right:
			lyReceive.setVisibility(View.GONE);
			lyRefund.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_receive_bank:
			selectBank();
			break;
		case R.id.tv_receive_date:
			// The current label text seeds the picker, so a second tap reopens it on the text
			// already there.
			showDatePickerForText(tvReceiveDate, tvReceiveDate.getText().toString());
			break;
		case R.id.tv_receive_save:
			saveReceive();
			break;
		case R.id.tv_refund_save:
			saveRefund();
			break;
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void saveRefund() {
		// Nothing is sent unless the amount check passes and a refund person is given; each
		// failure stops before the progress dialog.
		if (InputValidator.validateAmount(this, edRefundMoney.getText().toString())) {
			if (TextUtils.isEmpty(edRefundPerson.getText().toString())) {
				AppUtils.showToast(this, "请输入退款人姓名");
			} else {
				showProgressDialog("正在提交").show();
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("token", TravelPrefs.getToken(this));
				params.put("orderNo", orderId);
				params.put("amount", edRefundMoney.getText().toString());
				params.put("reFundName", edRefundPerson.getText().toString());
				params.put("remark", edRefundRemark.getText().toString());
				// The signature is computed before version is added, so it covers token, orderNo,
				// amount, reFundName and remark but not version.
				String sign = RequestSigner.sign(params);
				params.put("sign", sign);
				params.put("version", "pea");
				RequestParams rps = RequestSigner.buildParams(params);
				HttpUtils hc = new HttpUtils();
				hc.send(HttpMethod.POST, AppConstants.ApiUrls.ORDER_RE_DETAIL_SAVE_URL, rps, new RefundCallback(this));
			}

		}

	}

	private void saveReceive() {
		if (InputValidator.validateAmount(this, edReceiveMoney.getText().toString())) {
			// Checks run in the order bank label, date, payer name; the first empty one shows its
			// toast and stops the save.
			if (TextUtils.isEmpty(tvReceiveBank.getText().toString())) {
				AppUtils.showToast(this, "请输入选择银行");
			} else if (TextUtils.isEmpty(tvReceiveDate.getText().toString())) {
				AppUtils.showToast(this, "请输收款时间");
			} else if (TextUtils.isEmpty(edReceivePerson.getText().toString())) {
				AppUtils.showToast(this, "请输入付款人姓名");
			} else {
				showProgressDialog("正在提交").show();
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("token", TravelPrefs.getToken(this));
				params.put("orderNo", orderId);
				params.put("amount", edReceiveMoney.getText().toString());
				// The account code is taken from the last account returned to onActivityResult.
				params.put("clubAccountId", bank.getCode());
				params.put("payName", edReceivePerson.getText().toString());
				params.put("remark", edReceiveRemark.getText().toString());
				params.put("payDate", tvReceiveDate.getText().toString());
				// No sign entry is computed for this request; the map goes to buildParams with
				// version already in it.
				params.put("version", "pea");
				RequestParams rps = RequestSigner.buildParams(params);
				HttpUtils hc = new HttpUtils();
				hc.send(HttpMethod.POST, AppConstants.ApiUrls.ORDER_DETAIL_SAVE_URL, rps, new RefundSubmitCallback(this));
			}

		}
	}

	private void selectBank() {
		Intent gotToIntent = new Intent(this, SelectListActivity.class);
		gotToIntent.putExtra("from", "bank");
		// The current account, possibly null, is sent under the key current, the same key
		// onActivityResult reads the pick from.
		gotToIntent.putExtra("current", bank);
		startActivityForResult(gotToIntent, REQUEST_BANK);
	}

}
