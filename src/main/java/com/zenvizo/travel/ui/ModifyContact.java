/*
 * Shows a form for editing the contact attached to one order and posts the edited fields to the
 * server. onCreate reads the order number and the starting contact from the intent, binds the
 * views and fills them from that contact. A contact picked from the contacts search screen
 * replaces the current one and refills the form. On save, the input is checked locally before one
 * POST. A success reply sets a shared refresh flag and closes the screen.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.bean.ContactsBean;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;
import app.session.FlagHolder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改联系人
 */
public class ModifyContact extends BaseActivity implements OnClickListener{
	private TextView tv_save,tv_select_contacts;
	// 昵称
	private EditText ed_nickname;
	// 姓名
	private EditText ed_name;
	// 手机号
	private EditText ed_phone;
	// email
	private EditText ed_email;
	// 备注
	private EditText ed_remark;
	// 订单号
	private String orderNo;
	// 修改联系人
	private ContactsBean contactsBean = new ContactsBean();
	// 联系人请求码
	private static final int CONTACT_CODE = 1003;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_contact_layout);
		// The extras must be read before refresh runs, and the views must be bound by initResource
		// before refresh can write to them.
		initExtra();
		initResource();
		refresh();
	}
	private void initExtra() {
		// Both values come from the launching intent's extras; orderNo is sent unchanged as the
		// order key in commit.
		orderNo = getIntent().getExtras().getString("orderNo");
		contactsBean = (ContactsBean) getIntent().getExtras().get("contactsBean");
	}
	// 刷新页面
	private void refresh() {
		if(contactsBean != null){
			ed_nickname.setText(TextUtils.isEmpty(contactsBean.getNickName())?"":contactsBean.getNickName());
			ed_name.setText(TextUtils.isEmpty(contactsBean.getName())?"":contactsBean.getName());
			ed_phone.setText(TextUtils.isEmpty(contactsBean.getPhone())?"":contactsBean.getPhone());
			ed_email.setText(TextUtils.isEmpty(contactsBean.getEmail())?"":contactsBean.getEmail());
		}
		
	}
	@Override
	protected void initResource() {
		initTitleResource();
		this.ed_nickname = (EditText) super.findViewById(R.id.ed_nickname);
		this.ed_name = (EditText) super.findViewById(R.id.ed_name);
		this.ed_phone = (EditText) super.findViewById(R.id.ed_phone);
		this.ed_email = (EditText) super.findViewById(R.id.ed_email);
		this.ed_remark = (EditText) super.findViewById(R.id.ed_remark);
		this.tv_save = (TextView) super.findViewById(R.id.tv_save);
		this.tv_select_contacts = (TextView) super.findViewById(R.id.tv_select_contacts);
		// tv_back and tv_title are not declared here and are taken from the base class after
		// initTitleResource.
		this.tv_back.setVisibility(View.VISIBLE);
		this.tv_title.setText("修改联系人");
		this.tv_back.setOnClickListener(this);
		this.tv_save.setOnClickListener(this);
		this.tv_select_contacts.setOnClickListener(this);
	}

	@Override
	protected void onNetworkRetryClick() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save:
			commit();
			break;
		case R.id.tv_select_contacts:
			// Opens the contact picker with fixed extras; the reply comes back to onActivityResult
			// under CONTACT_CODE.
			Intent intentContacts = new Intent(ModifyContact.this, ContactsPageSearch.class);
			intentContacts.putExtra("type", 2);
			intentContacts.putExtra("attachDetails", 2);
			intentContacts.putExtra("cantact_type", 5);
			startActivityForResult(intentContacts, CONTACT_CODE);
			break;
		case R.id.tv_back:
			this.finish();
			break;
		}
	}
	
	// 提交
	private void commit() {
		String nick_name_str = ed_nickname.getText().toString();
		String name_str = ed_name.getText().toString();
		String phone_str = ed_phone.getText().toString();
		String email_str = ed_email.getText().toString();
		String remark_str = ed_remark.getText().toString();
		if(TextUtils.isEmpty(name_str)){
			UIHelper.showToast(ModifyContact.this, "请输入姓名", Toast.LENGTH_SHORT);
			return;
		}
		if(!TextUtils.isEmpty(phone_str)){
			if (!UIHelper.isMobileNO(phone_str)) {
				UIHelper.showToast(ModifyContact.this, "请正确输入手机号码", Toast.LENGTH_SHORT);
				return;
			}
		}
		// 非必填项
		if(!TextUtils.isEmpty(email_str)){
			if(!UIHelper.isEmail(email_str)){
				UIHelper.showToast(ModifyContact.this, "请正确输入邮箱格式", Toast.LENGTH_SHORT);
				return;
			}
		}
		getDialogInstance().setTips("正在保存联系人").show();
		String url = "https://app-server.example/app/order/contact/update";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// All seven values, including empty ones, go into one map that SKHttpRequest turns into
		// the POST parameters.
		hashMap.put("token", PropertyConfig.getGuideToken(ModifyContact.this));
		hashMap.put("orderNo", orderNo);
		hashMap.put("contactName", name_str);
		hashMap.put("contactNickName", nick_name_str);
		hashMap.put("contactMobile", phone_str);
		hashMap.put("contactEmail", email_str);
		hashMap.put("contactRemark", remark_str);
		RequestParams params = SKHttpRequest.getRequestParams(hashMap);
		new HttpUtils().send(HttpMethod.POST, url,params,new RequestCallBack<String>(){

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Both callbacks hide the progress dialog first, so it never stays on screen after
				// a reply or a failure.
				getDialogInstance().hide();
				UIHelper.showNetWorkFailureToast(ModifyContact.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				getDialogInstance().hide();
				try {
					int code = new JSONObject(arg0.result).getInt("statusCode");
					// Only statusCode 1 counts as success. Any other code shows the server's info
					// text and keeps the screen open so the user can edit and retry.
					if(1 ==code){
						UIHelper.showToast(ModifyContact.this, "保存成功~", Toast.LENGTH_LONG);
						// 标记客户数据需要刷新
						FlagHolder.getInstance().setSecondFlag(true);
						finish();
					}else{
						String info = new JSONObject(arg0.result).getString("info");
						UIHelper.showToast(ModifyContact.this, info, Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that can't be parsed as JSON gets the same toast as a network
					// failure.
					UIHelper.showNetWorkFailureToast(ModifyContact.this);
				}
			}
			
		});
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Accepted only for this request code with a non-null intent. The picker's person replaces
		// the whole contact, so refresh overwrites all four fields.
		if (resultCode == RESULT_OK && CONTACT_CODE == requestCode && data != null) {
			contactsBean = (ContactsBean) data.getExtras().get("person");
			refresh();
		}
	}
}
