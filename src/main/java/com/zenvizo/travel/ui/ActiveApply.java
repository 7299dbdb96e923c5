/*
 * Sign-up form for one activity: the user picks a date, adjusts adult and child counts, fills in
 * contact fields and a message, then posts the order. onCreate reads active_id, binds the views,
 * restores any draft, wires the date spinner and loads the route list. isSave marks unsaved
 * changes. Text edits, counter taps, picker results and failed submissions set it, a successful
 * submission clears it, and onDestroy writes a draft through FileCache only while it is set.
 * Drafts are keyed by "active_apply_msg_" plus the guide token, which is the same key commit
 * deletes on success.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.OldBaseActivity;
import com.zenvizo.travel.bean.ApplyBean;
import com.zenvizo.travel.bean.ContactsBean;
import com.zenvizo.travel.bean.Route;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.FileCache;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActiveApply extends OldBaseActivity implements View.OnClickListener,TextWatcher{

	private View network_loading_layout,network_error_layout;
	
	private TextView tv_route,tv_adults_count,tv_children_count,tv_select_contact,tv_apply_right_away,tv_read_msg;
	private Spinner sp_select_date;
	
	private EditText ed_nickname,ed_name,ed_phone,ed_msg;
	
	private ImageView iv_adults_plus,iv_adults_minus,iv_children_plus,iv_children_minus;
	
	private List<Route> routeList = new ArrayList<Route>();
	private List<String> date_list = new ArrayList<String>();
	
	private ArrayAdapter<String> select_date_adapter;
	
	private long active_id = -1;
	
	/**
	 * Both counters start at zero and the minus buttons never take them below zero; there is no
	 * upper limit.
	 */
	private int adults_count = 0,children_count = 0;
	
	private boolean isSave = false;
	
	private static final int MSG_REQUEST_CODE = 1002;
	private static final int CONTACT_CODE = 1003;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_active_apply_layout);
		// initResource must run before restoreDraft, which writes into the edit fields. Those
		// setText calls fire the TextWatcher, so a restored draft marks the form dirty and is
		// written back on destroy.
		initExtra();
		initTitleResource();
		initResource();
		restoreDraft();
		initAdapter();
		loadData();
	}

	/** The draft save2Native kept when the form was left unsent. */
	private void restoreDraft() {
		// A null result keeps the defaults. The selected route is not restored, and the restored
		// counts appear only after loadData succeeds, because that callback is what writes them to
		// the count views.
		ApplyBean apply = (ApplyBean) FileCache.readDataFromCache(this, "active_apply_msg_" + PropertyConfig.getGuideToken(this));
		if (apply != null) {
			adults_count = apply.getAdults_count();
			children_count = apply.getChildren_count();
			ed_msg.setText(apply.getMsg());
			if (apply.getPerson() != null) {
				ed_nickname.setText(apply.getPerson().getNickName());
				ed_name.setText(apply.getPerson().getName());
				ed_phone.setText(apply.getPerson().getPhone());
			}
		}
	}
	
	private void initExtra(){
		active_id = getIntent().getExtras().getLong("active_id");
	}
	private void initAdapter(){
		// date_list backs the adapter, so loadData appends to it and calls notifyDataSetChanged
		// instead of building a new adapter.
		select_date_adapter = new ArrayAdapter<String>(ActiveApply.this, R.layout.txt_simple_spinner_item2, date_list);
	    select_date_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);         
	    sp_select_date.setAdapter(select_date_adapter);
	    sp_select_date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
	    });
	}
	
	
	/**
	 * Takes a snapshot of the counters, message, contact fields and selected route, written under
	 * the token-specific key that restoreDraft reads back.
	 */
	private void save2Native(){
		ApplyBean apply = new ApplyBean();
		apply.setAdults_count(adults_count);
		apply.setChildren_count(children_count);
		if (ed_msg != null) {
			apply.setMsg(ed_msg.getText().toString());
		}
		
		if (ed_nickname != null && ed_name != null && ed_phone != null) {
			String nick_name_str = ed_nickname.getText().toString();
			String name_str = ed_name.getText().toString();
			String phone_str = ed_phone.getText().toString();
			ContactsBean person = new ContactsBean();
			person.setName(name_str);
			person.setPhone(phone_str);
			person.setNickName(nick_name_str);
			apply.setPerson(person);
		}

		// 日期列表未加载时没有可选的路线
		int position = sp_select_date.getSelectedItemPosition();
		// Spinner positions index routeList directly because loadData fills routeList and
		// date_list in the same loop; -1, meaning no selection, fails this check.
		if (position >= 0 && position < routeList.size()) {
			apply.setRoute(routeList.get(position));
		}
		
		apply.setCacheKey("active_apply_msg_" + PropertyConfig.getGuideToken(this));
		
		FileCache.writeDataToCache(this, apply);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drafts are written only here; onSaveInstanceState puts nothing into the bundle.
		if (isSave) {
			save2Native();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.v("ActiveApply", "onSaveInstanceState");
	}
	
	private void initResource(){
		network_loading_layout = super.findViewById(R.id.network_loading_layout);
		network_error_layout = super.findViewById(R.id.network_error_layout);
		tv_route = (TextView)super.findViewById(R.id.tv_route);
		tv_adults_count = (TextView)super.findViewById(R.id.tv_adults_count);
		tv_children_count = (TextView)super.findViewById(R.id.tv_children_count);
		tv_select_contact = (TextView)super.findViewById(R.id.tv_select_contact);
		tv_read_msg = (TextView)super.findViewById(R.id.tv_read_msg);
		tv_apply_right_away = (TextView)super.findViewById(R.id.tv_apply_right_away);
		sp_select_date = (Spinner)super.findViewById(R.id.sp_select_date);
		
		ed_nickname = (EditText)super.findViewById(R.id.ed_nickname);
		ed_name = (EditText)super.findViewById(R.id.ed_name);
		ed_phone = (EditText)super.findViewById(R.id.ed_phone);
		ed_msg = (EditText)super.findViewById(R.id.ed_msg);
		
		
		iv_adults_plus = (ImageView)super.findViewById(R.id.iv_adults_plus);
		iv_adults_minus = (ImageView)super.findViewById(R.id.iv_adults_minus);
		iv_children_plus = (ImageView)super.findViewById(R.id.iv_children_plus);
		iv_children_minus = (ImageView)super.findViewById(R.id.iv_children_minus);
		
		
		tv_title.setText("报名");
		
		tv_back.setVisibility(View.VISIBLE);
		
		network_loading_layout.setVisibility(View.VISIBLE);
		network_error_layout.setVisibility(View.GONE);
		
		
		network_error_layout.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		tv_select_contact.setOnClickListener(this);
		tv_read_msg.setOnClickListener(this);
		iv_adults_plus.setOnClickListener(this);
		iv_adults_minus.setOnClickListener(this);
		iv_children_plus.setOnClickListener(this);
		iv_children_minus.setOnClickListener(this);
		tv_apply_right_away.setOnClickListener(this);
		
		ed_nickname.addTextChangedListener(this);
		ed_name.addTextChangedListener(this);
		ed_phone.addTextChangedListener(this);
		ed_msg.addTextChangedListener(this);
	}
	
	/**
	 * Shows the loading view. A failure swaps to the error view, whose click calls loadData again;
	 * on success the response body is not read.
	 */
	private void loadData(){
		network_loading_layout.setVisibility(View.VISIBLE);
		network_error_layout.setVisibility(View.GONE);
		
		String url = "https://www.baidu.com/";//URL
		//提交服务器
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url,new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				network_loading_layout.setVisibility(View.GONE);
				network_error_layout.setVisibility(View.VISIBLE);
				
			}
			
		   @Override
		   public void onSuccess(ResponseInfo<String> responseInfo) {
			   
			   network_loading_layout.setVisibility(View.GONE);
				network_error_layout.setVisibility(View.GONE);
				tv_adults_count.setText(String.valueOf(adults_count));
				tv_children_count.setText(String.valueOf(children_count));
				tv_route.setText("与麦迪共进晚餐");
			   
			   // Adds six routes with ids "0" to "5", all sharing the same date and name, so the
			   // spinner shows six identical dates.
			   for (int i = 0; i < 6; i++) {
				   Route route = new Route();
				   route.setId(i+"");
				   route.setDate("2012-09-26");
				   route.setName("与麦迪共进晚餐");
				   
				   routeList.add(route);
				   date_list.add(route.getDate());
			   }
			   select_date_adapter.notifyDataSetChanged();
		   }
		  });
	
	}

	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The message picker returns its text under "msg", which replaces the message field. A
		// contact pick only marks the form dirty, and its data is not read.
		if(resultCode == RESULT_OK && MSG_REQUEST_CODE == requestCode){
			if (data != null) {
				ed_msg.setText(data.getExtras().getString("msg"));
				isSave = true;
			}
		}
		if(resultCode == RESULT_OK && CONTACT_CODE == requestCode){
			if (data != null) {
				isSave = true;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_adults_plus:
			
			if (true) {
				// Adds one with no upper bound and marks the form dirty.
				adults_count++;
				tv_adults_count.setText(String.valueOf(adults_count));
				
				isSave = true;
			}
			
			break;

		case R.id.iv_adults_minus:
			// At zero the tap changes nothing and leaves isSave as it was, so 0 adults stays 0.
			if (adults_count >0) {
				adults_count--;
				tv_adults_count.setText(String.valueOf(adults_count));
				
				isSave = true;
			}
			
			break;
			
		case R.id.iv_children_plus:
			
			if (true) {
				children_count++;
				tv_children_count.setText(String.valueOf(children_count));
				
				isSave = true;
			}	
			
			break;
		case R.id.iv_children_minus:
			
			if (children_count >0) {
				children_count--;
				tv_children_count.setText(String.valueOf(children_count));
				isSave = true;
			}
			
			break;
		
		case R.id.tv_select_contact:
			
			Intent intentContacts = new Intent(this,ContactsSearch.class);
			intentContacts.putExtra("type", 4);
			startActivityForResult(intentContacts, CONTACT_CODE);
			
			break;
			
		case R.id.tv_read_msg:
			Intent intent = new Intent(ActiveApply.this,MsgList.class);
			startActivityForResult(intent, MSG_REQUEST_CODE);
			break;
		
		case R.id.tv_apply_right_away:
			commit();
			break;
		case R.id.network_error_layout:
			loadData();
			break;
			
			
		case R.id.tv_back:
			ActiveApply.this.finish();
			break;
		default:
			break;
		}
	}

	
	private void commit(){
		
		String nick_name_str = ed_nickname.getText().toString();
		String name_str = ed_name.getText().toString();
		String phone_str = ed_phone.getText().toString();
		
		// If nickname, name and phone are all filled but there are 0 adults and 0 children, count
		// is 0, so only the toast shows and nothing is posted.
		int count = adults_count + children_count;
 		
		if (TextUtils.isEmpty(nick_name_str)
				||TextUtils.isEmpty(name_str)||TextUtils.isEmpty(phone_str)||count <=0) {
			UIHelper.showToast(this, "请输入完整信息", 0);
		}
		else {
			
			getDialog().setTitle("正在报名,请稍后...").show();

			String url = "https://api.example/app/order/save";// URL
			// 参数
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("token", PropertyConfig.getGuideToken(this));
			// 所选日期的团期, 字段同 ApplyFragment 的报名
			int selected = sp_select_date.getSelectedItemPosition();
			// An empty routeTourId is sent when no date is selected.
			hashMap.put("routeTourId", selected >= 0 && selected < routeList.size() ? routeList.get(selected).getId() : "");
			hashMap.put("adultNum", String.valueOf(adults_count));
			hashMap.put("childNum", String.valueOf(children_count));
			hashMap.put("contactName", name_str);
			hashMap.put("contactNickName", nick_name_str);
			hashMap.put("contactMobile", phone_str);
			hashMap.put("contactRemark", ed_msg.getText().toString());
			RequestParams params = SKHttpRequest.getRequestParams(hashMap);
			// 提交服务器
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					getDialog().hide();
					UIHelper.showNetWorkFailureToast(ActiveApply.this);
					// A failed request keeps the form dirty, so the draft is saved on destroy.
					isSave = true;
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					getDialog().hide();
					// 只有 statusCode 为 1 才是报名成功; 否则提示服务器的 info, 草稿保留
					try {
						JSONObject result = new JSONObject(responseInfo.result);
						if (1 != result.getInt("statusCode")) {
							UIHelper.showToast(ActiveApply.this, result.getString("info"), Toast.LENGTH_SHORT);
							isSave = true;
							return;
						}
					} catch (JSONException e) {
						UIHelper.showNetWorkFailureToast(ActiveApply.this);
						isSave = true;
						return;
					}
					// Clearing the flag and deleting the cached draft together stop onDestroy from
					// writing the draft back. The screen stays open after success, and any later
					// edit sets the flag again.
					isSave = false;
					int position = sp_select_date.getSelectedItemPosition();
					
					FileCache.deleFile(ActiveApply.this, "active_apply_msg_" + PropertyConfig.getGuideToken(ActiveApply.this));
					UIHelper.showToast(ActiveApply.this, "报名成功~",Toast.LENGTH_LONG);

				}
			});
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any change in the four watched fields counts, including programmatic setText calls from
		// restoreDraft and onActivityResult.
		isSave = true;
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
