/*
 * Signs a guide in and takes them to the main tab screen. login checks that both fields are
 * non-empty. requestLogin then posts the name, the MD5 of the password and a sign. The reply leads
 * one of two ways. If data.club is present, the user picks one club from a dialog, and getClubMsg
 * trades the login token for that club's token. If it is absent, the token and siteTitle from the
 * reply are used directly. Both ways end in saveGuideAndGo. The progress dialog from getDialog()
 * is shown before each request and dismissed first in each callback.
 */
package com.zenvizo.travel.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.AppContext;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.OldBaseActivity;
import com.zenvizo.travel.bean.GuideBean;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.MD5;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class Login extends OldBaseActivity implements View.OnClickListener{
	private EditText ed_name;
	private EditText ed_password;
	private TextView tv_login;
	private TextView tv_forget_password;
	private TextView tv_register;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_old_layout);
		initResource();
	}

	/**
	 * Binds the views and sends the three clickable text views to onClick, so each must exist in
	 * login_old_layout or the cast calls fail.
	 */
	private void initResource(){
		ed_name = (EditText)super.findViewById(R.id.ed_name);
		ed_password = (EditText)super.findViewById(R.id.ed_password);
		tv_login = (TextView)super.findViewById(R.id.tv_login);
		tv_forget_password = (TextView)super.findViewById(R.id.tv_forget_password);
		tv_register = (TextView)super.findViewById(R.id.tv_register);
		
		tv_login.setOnClickListener(this);
		tv_forget_password.setOnClickListener(this);
		tv_register.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
			case R.id.tv_login:
				login(); break;
			case R.id.tv_forget_password:
				UIHelper.redirect(this, ForgetPassword.class); break;
			case R.id.tv_register:
				UIHelper.redirect(this, RegisterActivity.class); break;
		}
	}
	
	
	
	/**
	 * TextUtils.isEmpty only rejects null or zero length, so input made only of spaces passes. The
	 * name is checked first, so at most one toast appears per tap.
	 */
	private void login(){
		final String name = ed_name.getText().toString();
		final String password = ed_password.getText().toString();
		if(TextUtils.isEmpty(name)){
			UIHelper.showToast(this, "用户名不能为空~", Toast.LENGTH_SHORT);
		}else if(TextUtils.isEmpty(password)){
			UIHelper.showToast(this, "密码不能为空~", Toast.LENGTH_SHORT);
		}else{
			requestLogin(name,password);
		}
	}
	
	
	private void requestLogin(final String name,final String password){
		getDialog().setTitle("正在轻松的登陆,请稍后...").show();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("loginName", name);
		// The sign is computed while the map holds only loginName and the hashed password, so it
		// covers exactly those two entries and not itself.
		hashMap.put("password", MD5.md5Hex(password));
		String sign = SKHttpRequest.getSign(hashMap);
		hashMap.put("sign", sign);
		RequestParams params = SKHttpRequest.getRequestParams(hashMap);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app-server.example/app/login", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						getDialog().dismiss();
						UIHelper.showNetWorkFailureToast(Login.this);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						getDialog().dismiss();
						try {
							// Only statusCode 1 counts as success; any other value shows the
							// server's info text. A reply that is not JSON or lacks a key lands in
							// the catch block and is shown as a network failure.
							int statusCode = new JSONObject(responseInfo.result).getInt("statusCode");
							if (1 == statusCode) {
								JSONObject jsonData = new JSONObject(responseInfo.result).getJSONObject("data");
								// isNull is true when club is missing or JSON null. In that case
								// the reply is treated as a single club, with siteTitle as the
								// club name.
								if (!jsonData.isNull("club")) {
									// Every bean gets this same login token; getClubMsg later
									// replaces it with the token for the picked club.
									final String token = jsonData.getString("token");
									List<GuideBean> list = new ArrayList<GuideBean>();
									JSONArray clubObj = jsonData.getJSONArray("club");
									for (int i = 0; i < clubObj.length(); i++) {
										String clubId = clubObj.getJSONObject(i).getString("id");
										String clubName = clubObj.getJSONObject(i).getString("name");
										// Entries with an empty id or name are dropped, so the
										// list can be shorter than the array. If every entry is
										// dropped, the dialog opens with no rows.
										if (!TextUtils.isEmpty(clubId) && !TextUtils.isEmpty(clubName)) {
											GuideBean guideBean = new GuideBean();
											guideBean.setToken(token);
											guideBean.setClubid(clubId);
											guideBean.setClubName(clubName);
											guideBean.setName(name);
											// The bean keeps the password as typed, not the MD5
											// value sent to the server, and that is what
											// saveGuideConfig later stores.
											guideBean.setPassword(password);
											list.add(guideBean);
										}
									}
									selectClub(list);
								} else {
									String token = jsonData.getString("token");
									String clubName = jsonData.getString("siteTitle");
									saveGuideAndGo(name,password,token,clubName);//引导至主页
								}
							} else {
								String info = new JSONObject(responseInfo.result).getString("info");
								UIHelper.showToast(Login.this, info,Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							UIHelper.showNetWorkFailureToast(Login.this);
						}
					}
				});
	}
	
	
	/**
	 * listStr is filled in the same order as list, so a row position indexes both. The picker
	 * closes before the club request starts.
	 */
	private void selectClub(final List<GuideBean> list) {
		List<String> listStr = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			listStr.add(list.get(i).getClubName());
		}

		final Dialog dialog = new Dialog(this, R.style.photoDialogStyle);
		dialog.setContentView(R.layout.select_club_dialog);
		ListView lv_club = (ListView) dialog.findViewById(R.id.lv_club);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.txt_simple_list_item, listStr);
		lv_club.setAdapter(adapter);
		lv_club.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				dialog.dismiss();
				GuideBean guide = list.get(position);
				getClubMsg(guide);
			}
		});
		dialog.show();
	}
	
	
	
	/**
	 * Posts the login token and the chosen club id. On success the returned token replaces the
	 * bean's token before saving. An empty token ends the call silently, leaving the user on this
	 * screen.
	 */
	private void getClubMsg(final GuideBean guide) {
		getDialog().setTitle("正在初始化数据,请稍后...").show();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", guide.getToken());
		hashMap.put("clubId", guide.getClubid());
		RequestParams params = SKHttpRequest.getRequestParams(hashMap);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,"https://app-server.example/app/club/pick", params,new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						getDialog().dismiss();
						UIHelper.showNetWorkFailureToast(Login.this);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						getDialog().dismiss();
						try {
							int statusCode = new JSONObject(responseInfo.result).getInt("statusCode");
							if (1 == statusCode) {
								String data = new JSONObject(responseInfo.result).getJSONObject("data").getString("token");
								if (!TextUtils.isEmpty(data)) {
									guide.setToken(data);
									saveGuideAndGo(guide.getName(),guide.getPassword(),data,guide.getClubName());
								}
							} else {
								String info = new JSONObject(responseInfo.result).getString("info");
								UIHelper.showToast(Login.this, info,Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							UIHelper.showNetWorkFailureToast(Login.this);
						}
					}
				});
	}

	
	
	/**
	 * Preferences are written before the redirect. finish removes the login screen from the back
	 * stack, so Back from the main screen does not return here.
	 */
	private void saveGuideAndGo(String userName,String password,String token,String clubName){
		saveGuideConfig(userName,password,token,clubName);
		UIHelper.redirect(Login.this, MainTabHost.class);
		Login.this.finish();
	
	}
	
	
	/**
	 * With no saved gesture pattern, clears any lock state and opens pattern creation; otherwise
	 * opens the unlock screen. Both branches close this activity.
	 */
	private void gotoLockActivity(){
		if (!AppContext.getInstance().getLockPatternUtils().savedPatternExists()) {
			AppContext.getInstance().getLockPatternUtils().clearLock();// 重置
			UIHelper.redirect(this, CreateGesturePasswordActivity.class);
		} else {
			UIHelper.redirect(this, UnlockGesturePasswordActivity.class);
		}
		finish();
	}
	
	
	/**
	 * The token is written to two stores, PropertyConfig and TravelPrefs, so readers of either see
	 * the same value.
	 */
	private void saveGuideConfig(String guideName,String guidePassword,String token,String clubName){
		PropertyConfig.setGuideName(this, guideName);// 保存登录导游名
		PropertyConfig.setGuidePassword(this, guidePassword);// 密码不在本机保存(清除旧版本保存的密码)
		PropertyConfig.setGuideToken(this, token);//保存的俱乐部信息的token 用于其它操作
		app.session.TravelPrefs.setToken(this, token);// the tour detail these screens open (GroupDetailActivity) reads this store
		PropertyConfig.setGuideClubName(this, clubName);//当前导游的俱乐部名
	}
	
	
	
	
}
