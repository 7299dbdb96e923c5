/*
 * Edits the contact of one order. The form is prefilled from the order's current contact and can
 * be refilled from a person picked in CommonContactsActivity. On save it posts name, mobile and
 * remark with the order number to the contact update endpoint. readIntentExtras must run before
 * fillForm. A picked person is applied on the UI thread through ModifyContactUiUpdater.
 */
package com.zenvizo.travel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import annotation.ViewId;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import app.model.Hotel;
import app.model.TravellerInfo;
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

public class ModifyCantactActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code that onActivityResult matches to recognise the contact picker's result.
	 */
	private static final int REQUEST_CONTACTS = 3003;

	@ViewId(R.id.tv_cantcats)
	private TextView selectContactsView;
	
	@ViewId(R.id.tv_save)
	private TextView saveView;
	
	/**
	 * Unlike the other view fields, the two inputs are package-private, so other classes in this
	 * package can access them directly.
	 */
	@ViewId(R.id.ed_name)
	EditText nameInput;
	
	@ViewId(R.id.ed_phone)
	EditText phoneInput;
	
	@ViewId(R.id.ed_remark)
	private EditText remarkInput;
	
	private String orderNo;
	private Hotel contact;
	
	private void readIntentExtras() {
		// Reads the order number from the orderId extra and the current contact from the cantact
		// extra. When the contact is missing, fillForm leaves both inputs as they are.
		orderNo = this.getIntent().getExtras().getString("orderId");
		contact = (Hotel) this.getIntent().getExtras().get("cantact");
	}
	
	private void fillForm() {
		if (contact != null) {
			nameInput.setText(contact.getName());
			phoneInput.setText(contact.getPhone());
		}
	}
	
	/**
	 * The name must be non-empty and the phone must pass InputValidator.isPhoneNumber. The first
	 * failing check shows its toast and takes focus, so one tap shows one message.
	 */
	private boolean validateForm() {
		boolean validateStatus = false;
		String contactName = nameInput.getText().toString();
		String phone = phoneInput.getText().toString();
		if (TextUtils.isEmpty(contactName)) {
			AppUtils.showToast(ModifyCantactActivity.this, "请输入姓名");
			nameInput.requestFocus();
		} else if (!InputValidator.isPhoneNumber(phone)) {
			AppUtils.showToast(ModifyCantactActivity.this, "请正确输入电话号码");
			phoneInput.requestFocus();
		} else {
			validateStatus = true;
		}
		return validateStatus;
	}
	
	private void openContactPicker() {
		Intent intent = new Intent(this, CommonContactsActivity.class);
		intent.putExtra("from", "order_contacts");
		// The picked person comes back through onActivityResult under REQUEST_CONTACTS.
		this.startActivityForResult(intent, REQUEST_CONTACTS);
	}
	
	/**
	 * 修改订单联系人
	 */
	private void submitContact() {
		showProgressDialog("正在提交").show();
		Map<String, String> params = new HashMap<String, String>();
        params.put("token", TravelPrefs.getToken(this));
        params.put("orderNo", orderNo);
        params.put("contactName", nameInput.getText().toString());
        params.put("contactMobile", phoneInput.getText().toString());
        // The remark is optional and may be sent as an empty string.
        params.put("contactRemark", remarkInput.getText().toString());
        // The sign covers token, order number and contact fields. Version is added after it and is
        // not covered.
        params.put("sign", RequestSigner.sign(params));
        params.put("version", "pea");
        RequestParams restParams = RequestSigner.buildParams(params);
        new HttpUtils().send(HttpMethod.POST, AppConstants.ApiUrls.ORDER_CONTACT_UPDATE_URL, restParams, new ModifyContactCallback(this));
	}
	
	@Override
	protected void loadData() {

	}

	@Override
	protected void initView() {
		setDefaultStatusBar();
		ViewInjector.inject(this);
		bindTitleViews();
		readIntentExtras();
		fillForm();
		titleView.setText("修改联系人");
		saveView.setOnClickListener(this);
		selectContactsView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A result is used only for this request code, with RESULT_OK and a non-null Intent. The
		// picked person is read from the current extra, and the form is not touched if that extra
		// is absent.
		if (Activity.RESULT_OK == resultCode && REQUEST_CONTACTS == requestCode && data != null) {
			TravellerInfo traveller = (TravellerInfo) data.getExtras().get("current");
			if (traveller != null) {
				this.runOnUiThread(new ModifyContactUiUpdater(this, traveller));
			}
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_cantcats:
			openContactPicker();
			break;
		case R.id.tv_save:
			if (validateForm()) {
				submitContact();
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
		setContentView(R.layout.modify_cantact_layout);
		initView();
	}

}
