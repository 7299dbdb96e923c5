/*
 * Shows one order's contact and its list of visitors, loaded by orderNo from a personnel-info
 * endpoint, and lets the user edit the contact, add, edit or delete visitors, and toggle whether
 * identity numbers are shown. onCreate runs its setup in a fixed order, and loadData must come
 * after initAdapter because it calls notifyDataSetChanged on mAdapter. Each loadData clears
 * visitorList, posts the request, and on success refills contactsBean, the header text and
 * visitorList, the list handed to the adapter. Editing and adding happen in other screens;
 * onResume reloads only when FlagHolder's second flag is set. A delete goes through a confirm
 * dialog, then a delete request that reloads the whole list on success.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.OrderVisitorMsgAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.bean.ContactsBean;
import com.zenvizo.travel.bean.VisitorBean;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;
import app.session.FlagHolder;
import com.zenvizo.travel.widget.MsgTipsDilaog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情-人员信息
 */
public class OrderPersonModify extends BaseActivity implements View.OnClickListener {
	private ListView lv_contacts;
	private View headView;// 联系人头view
	/**
	 * Read from the launching intent, sent with the list request and forwarded to every edit
	 * screen.
	 */
	private String orderNo = "";
	/**
	 * Filled only by a successful load, so it stays empty if add or edit is opened before the
	 * first response arrives.
	 */
	private String defaultPassType = "";

	private OrderVisitorMsgAdapter mAdapter;// 游客列表适配器
	private boolean isShow = false;// 是否显示游客身份证件号
	private TextView order_contacts_nickname;// 联系人昵称
	private TextView order_contacts_name;// 联系人姓名
	private TextView order_contacts_phone;// 联系人电话
	private TextView order_contacts_email;// 联系人邮箱
	private TextView tv_modify_contacts;
	private TextView order_add_visitor;
	/**
	 * Cleared and refilled by each loadData; positions from the adapter callbacks index into it.
	 */
	private ArrayList<VisitorBean> visitorList = new ArrayList<VisitorBean>();
	/**
	 * Updated in place on each successful load and passed whole to ModifyContact.
	 */
	private ContactsBean contactsBean = new ContactsBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_person_message_layout);
		initExtra();
		initResource();
		initHeadView();
		initAdapter();
		loadData();
	}

	/**
	 * The header is added before setAdapter, which older ListView versions require.
	 */
	private void initAdapter() {
		lv_contacts.addHeaderView(headView);
		mAdapter = new OrderVisitorMsgAdapter(this, visitorList);
		mAdapter.setShowIdentity(isShow);
		lv_contacts.setAdapter(mAdapter);
		mAdapter.setOnClickListener(new OrderVisitorMsgAdapter.OnVistorClickListener() {

			@Override
			public void onModify(int position) {
				Intent intentModifyTourist = new Intent(
						OrderPersonModify.this, ModifyTourist.class);
				// type 1 here versus 0 from the add button; only this path also sends the
				// visitor's orderItemId.
				intentModifyTourist.putExtra("type", 1);
				intentModifyTourist.putExtra("orderNo", orderNo);
				intentModifyTourist.putExtra("orderItemId",
						visitorList.get(position).getRelativeId());
				intentModifyTourist.putExtra("defaultPassType", defaultPassType);
				startActivity(intentModifyTourist);
			}

			@Override
			public void onDete(int position) {
				// relativeId holds the server's orderItemId (set in loadData), which the delete
				// request needs.
				tipDeleteVistor(visitorList.get(position).getRelativeId());
			}

		});
	}

	/**
	 * The header is inflated with no parent and shows the contact fields above the visitor rows.
	 */
	private void initHeadView() {
		headView = LayoutInflater.from(this).inflate(
				R.layout.order_visitor_msg_item, null);
		order_contacts_nickname = (TextView) headView
				.findViewById(R.id.order_contacts_nickname);
		order_contacts_name = (TextView) headView
				.findViewById(R.id.order_contacts_name);
		order_contacts_phone = (TextView) headView
				.findViewById(R.id.order_contacts_phone);
		order_contacts_email = (TextView) headView
				.findViewById(R.id.order_contacts_email);
		tv_modify_contacts = (TextView) headView
				.findViewById(R.id.tv_modify_contacts);
		tv_modify_contacts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentModifyContact = new Intent(OrderPersonModify.this,
						ModifyContact.class);
				intentModifyContact.putExtra("orderNo", orderNo);
				// Sends the bean as it stands, so before the first load finishes it holds none of
				// the server's values.
				intentModifyContact.putExtra("contactsBean", contactsBean);
				startActivity(intentModifyContact);
			}
		});
	}

	private void refreshHeadView(String nickname, String name, String phone,
			String email) {
		order_contacts_nickname.setText("昵称:" + nickname);
		order_contacts_name.setText("姓名:" + name);
		order_contacts_phone.setText("电话:" + phone);
		order_contacts_email.setText("EMAIL:" + email);
	}

	@Override
	protected void onResume() {
		// 刷新客户信息
		super.onResume();
		// onResume also runs right after onCreate; the flag check keeps that first resume from
		// loading twice, and clearing the flag first means one reload per time it is set.
		if (FlagHolder.getInstance().isSecondFlag()) {
			FlagHolder.getInstance().setSecondFlag(false);
			loadData();
		}
	}

	private void initExtra() {
		// getExtras() returns null for an intent without extras, so the launcher must always
		// supply "orderNo".
		orderNo = getIntent().getExtras().getString("orderNo");
	}

	@Override
	protected void initResource() {
		initTitleResource();
		initNetworkResource();
		lv_contacts = (ListView) findViewById(R.id.lv_contacts);
		order_add_visitor = (TextView) findViewById(R.id.order_add_visitor);
		tv_back.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		tv_action.setVisibility(View.VISIBLE);
		tv_title.setText("人员信息");
		// The eye-style action button toggles identity-number display in onClick.
		tv_action.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.show_switch, 0, 0, 0);
		tv_back.setOnClickListener(this);
		order_add_visitor.setOnClickListener(this);
		tv_action.setOnClickListener(this);
	}

	protected void loadData() {
		// Emptying the list before the request keeps stale rows from showing while loading or
		// after an error.
		visitorList.clear();
		mAdapter.notifyDataSetChanged();
		networkDataLoading();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", PropertyConfig.getGuideToken(this));
		// 订单编号
		hashMap.put("orderNo", String.valueOf(orderNo));
		RequestParams params = SKHttpRequest.getRequestParams(hashMap);
		String url = "https://assist.tourapp.example/app/order/personnelInfo/list";
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						networkDataErr();
						UIHelper.showNetWorkFailureToast(OrderPersonModify.this);
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						networkDataSuccess();
						try {
							int code = new JSONObject(result.result).getInt(
									"statusCode");
							// statusCode 1 means success; any other code shows the server's "info"
							// text and marks the load as failed.
							if (1 == code) {
								JSONObject jsonData = new JSONObject(
										result.result).getJSONObject("data");
								JSONObject personnelInfoList = jsonData
										.getJSONObject("personnelInfoList");
								JSONArray appRelativeCertificateDtoList = personnelInfoList
										.getJSONArray("appRelativeCertificateDtoList");
								String contacts_mobile = personnelInfoList
										.getString("mobile");
								String contacts_email = personnelInfoList
										.getString("email");
								String contacts_nickName = personnelInfoList
										.getString("nickName");
								String contacts_realName = personnelInfoList
										.getString("realName");
								// Kept for the add and edit screens opened later.
								defaultPassType = personnelInfoList
										.getString("defaultPassType");
								contactsBean.setName(contacts_realName);
								contactsBean.setNickName(contacts_nickName);
								contactsBean.setPhone(contacts_mobile);
								contactsBean.setEmail(contacts_email);
								refreshHeadView(contacts_nickName,
										contacts_realName, contacts_mobile,
										contacts_email);
								// getString throws JSONException for any missing key, so one
								// incomplete element aborts the loop and the catch below shows
								// only the visitors added before it.
								for (int i = 0; i < appRelativeCertificateDtoList
										.length(); i++) {
									String orderItemId = appRelativeCertificateDtoList
											.getJSONObject(i).getString(
													"orderItemId");
									String relativeType = appRelativeCertificateDtoList
											.getJSONObject(i).getString(
													"relativeType");
									String birthDate = appRelativeCertificateDtoList
											.getJSONObject(i).getString(
													"birthDate");
									String expireDate = appRelativeCertificateDtoList
											.getJSONObject(i).getString(
													"expireDate");
									String gender = appRelativeCertificateDtoList
											.getJSONObject(i).getString(
													"gender");
									String mobile = appRelativeCertificateDtoList
											.getJSONObject(i).getString("mobile");
									String nickName = appRelativeCertificateDtoList
											.getJSONObject(i).getString(
													"nickName");
									String realName = appRelativeCertificateDtoList
											.getJSONObject(i).getString(
													"realName");
									String passNum = appRelativeCertificateDtoList
									.getJSONObject(i).getString(
											"passNum");
									String passRealName = appRelativeCertificateDtoList
									.getJSONObject(i).getString(
											"passRealName");
									String passType = appRelativeCertificateDtoList
									.getJSONObject(i).getString(
											"passType");
									String pinyinName = appRelativeCertificateDtoList
									.getJSONObject(i).getString(
											"pinyinName");
									String remark = appRelativeCertificateDtoList.getJSONObject(i).getString("remark");
									VisitorBean bean = new VisitorBean();
									// The orderItemId is stored as relativeId, which edit and
									// delete later read back.
									bean.setRelativeId(orderItemId);
									bean.setRelativeType(relativeType);
									bean.setBirthDate(birthDate);
									bean.setExpireDate(expireDate);
									bean.setGender(gender);
									bean.setMobile(mobile);
									bean.setNickName(nickName);
									bean.setPassNum(passNum);
									bean.setPassRealName(passRealName);
									bean.setPassType(passType);
									bean.setPinyinName(pinyinName);
									bean.setRealName(realName);
									bean.setRemark(remark);
									visitorList.add(bean);
								}
								mAdapter.notifyDataSetChanged();
							} else {
								networkDataErr();
								String info = new JSONObject(result.result)
										.getString("info");
								UIHelper.showToast(OrderPersonModify.this,
										info, Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Redraws whatever partial list was built before the parse failed.
							mAdapter.notifyDataSetChanged();
							networkDataErr();
							UIHelper.showNetWorkFailureToast(OrderPersonModify.this);
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.order_add_visitor:
			Intent intentModifyTourist = new Intent(this, ModifyTourist.class);
			intentModifyTourist.putExtra("type", 0);
			intentModifyTourist.putExtra("orderNo", orderNo);
			intentModifyTourist.putExtra("defaultPassType", defaultPassType);
			startActivity(intentModifyTourist);
			break;
		case R.id.tv_action:
			// The assignment flips isShow and passes the new value in one step; the notify makes
			// existing rows redraw with it.
			mAdapter.setShowIdentity(isShow = !isShow);
			mAdapter.notifyDataSetChanged();
			break;
		}

	}

	@Override
	protected void onNetworkRetryClick() {
		// The base screen's retry action reruns the full load, including clearing the list.
		loadData();
	}

	private void tipDeleteVistor(final String id) {
		final MsgTipsDilaog dialog = new MsgTipsDilaog(this);
		// Shows the visitor count before the delete, e.g. with 3 visitors the text reads 3.
		String msg = "当前游客总数:" + visitorList.size() + "\n确认删除?";
		dialog.setTitle("提示").setTips(msg)
				.setOnCancelClick(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				}).setOnSureClick(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The request is sent before the dialog is dismissed; cancel only
						// dismisses.
						requestDeleteVistor(id);
						dialog.dismiss();
					}

				});

		dialog.show();
	}

	private void requestDeleteVistor(String id) {
		// The shared progress dialog is hidden in both callbacks so it never stays up after the
		// reply.
		getDialogInstance().setTips("正在删除,请稍后...").show();
		String url = "https://assist.tourapp.example/app/order/orderItem/delete";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", PropertyConfig.getGuideToken(this));
		hashMap.put("orderItemId", id);
		RequestParams params = SKHttpRequest.getRequestParams(hashMap);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						getDialogInstance().hide();
						UIHelper.showNetWorkFailureToast(OrderPersonModify.this);
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						getDialogInstance().hide();
						try {
							int code = new JSONObject(result.result).getInt(
									"statusCode");
							if (1 == code) {
								UIHelper.showToast(OrderPersonModify.this,
										"删除成功~", Toast.LENGTH_LONG);
								// Reloading from the server rather than removing the row locally
								// keeps the list matching the order's real state.
								loadData();
							} else {
								String info = new JSONObject(result.result)
										.getString("info");
								UIHelper.showToast(OrderPersonModify.this,
										info, Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							UIHelper.showNetWorkFailureToast(OrderPersonModify.this);
						}
					}
				});
	}

}
