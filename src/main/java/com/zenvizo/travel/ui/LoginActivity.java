/*
 * Drives sign-in: onClick validates the account and password fields, then doLogin posts the login
 * name and encoded password to the login endpoint and hands the reply to LoginClubCallback. The
 * callback classes receive this activity. The methods showClubDialog, switchClub, saveUserInfo,
 * updatePushAlias and onLoginSuccess are not private, so code outside this class can reach them.
 * Picking a row in the club dialog goes to LoginClubItemClickListener, and switchClub posts the
 * token and club id to the club endpoint. Push alias binding runs in a background AsyncTask.
 */
package com.zenvizo.travel.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import annotation.ViewId;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import app.model.Contact;
import app.model.UserInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import app.session.TravelPrefs;
import app.util.PasswordEncoder;
import app.util.RequestSigner;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.AppContext;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	
	@ViewId(R.id.tv_forget)
	private TextView forgetView;
	
	@ViewId(R.id.tv_rigister)
	private TextView registerView;
	
	@ViewId(R.id.tv_login)
	private TextView loginView;
	
	@ViewId(R.id.ed_password)
	private EditText passwordInput;
	
	@ViewId(R.id.ed_account)
	private EditText accountInput;

    /**
     * Requests the chosen club for a token that was already issued. tel and clubId are handed to
     * LoginCredentialsCallback, and of the two only clubId goes into the request.
     */
    final void switchClub(String clubId, final String tel, String token) {
        showProgressDialog("正在加载").show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("clubId", clubId);
        // The sign covers only the keys in the map at this point, token and clubId. Moving the
        // version line above it would change what is signed.
        params.put("sign", RequestSigner.sign(params));
        params.put("version", "pea");
        RequestParams restParams = RequestSigner.buildParams(params);
        new HttpUtils().send(HttpMethod.POST, AppConstants.ApiUrls.CLUB_PICK_URL, restParams, new LoginCredentialsCallback(this, tel, clubId));
    }

    /**
     * Row strings are built in the same order as clubs, so a tapped row's position is also its
     * index into clubs. The listener also receives the token and the dialog.
     */
    final void showClubDialog(final List<Contact> clubs, final String token) {
        List<String> clubNameList = new ArrayList<String>();
        for (int i = 0; i < clubs.size(); i++) {
            // Each row shows the getPhone value of its Contact.
            clubNameList.add(clubs.get(i).getPhone());
        }
        final Dialog clubDialog = new Dialog(this, R.style.clubDialogStyle);
        clubDialog.setContentView(R.layout.select_club_dialog);
        ListView lvClubs = (ListView) clubDialog.findViewById(R.id.lv_club);
        ArrayAdapter<String> clubsAdapter = new ArrayAdapter<String>(this, R.layout.txt_simple_list_item, clubNameList);
        lvClubs.setAdapter(clubsAdapter);
        lvClubs.setOnItemClickListener(new LoginClubItemClickListener(this, clubs, token, clubDialog));
        clubDialog.show();
    }

    /**
     * device和alias绑定
     */
    final void updatePushAlias(String loginName) {
        // The alias bound now is the id stored in TravelPrefs, which saveUserInfo writes. It is
        // removed only when it is non-empty and differs from loginName. An equal id is not
        // removed, and the add below still runs for it.
        String currentAliasId = TravelPrefs.getId(this);
        if (!TextUtils.isEmpty(currentAliasId) && !currentAliasId.equals(loginName)) {
            //解绑之前的
            try {
                // Failures are only printed, so a failed removal does not stop the new binding
                // below.
                PushAgent.getInstance(this).removeAlias(currentAliasId, "login_id");
            } catch (com.umeng.message.proguard.k_2.e_2 e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Binding is skipped for an empty loginName or when the push agent reports it is not
        // registered. PushAliasTask runs it on a background thread, so this method returns before
        // the alias is bound.
        if (!TextUtils.isEmpty(loginName) && PushAgent.getInstance(this).isRegistered()) {
            //如果为空则不绑定
            new LoginActivity.PushAliasTask(loginName, "login_id").execute();
        }
    }

    /**
     * 登录请求
     */
    private void doLogin() {
        showProgressDialog("正在登陆").show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginName", accountInput.getText().toString());
        // Only the encoded password is sent. The sign is computed once both credentials are in the
        // map and before version is added.
        params.put("password", PasswordEncoder.encode(passwordInput.getText().toString()));
        params.put("sign", RequestSigner.sign(params));
        params.put("version", "pea");
        RequestParams restParams = RequestSigner.buildParams(params);
        new HttpUtils().send(HttpMethod.POST, AppConstants.ApiUrls.LOGIN_URL, restParams, new LoginClubCallback(this));
    }
	
	private void openRegister() {
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivity(intent);
	}
	
	private void openResetPassword() {
		Intent intent = new Intent(this, ReSetPassword.class);
		startActivity(intent);
	}
	
	/**
	 * The account is checked before the password, so each call puts an error and focus on one
	 * field at most. TextUtils.isEmpty treats only null or zero length as empty, so a value made
	 * of spaces passes.
	 */
	private boolean validateLoginInput() {
        boolean validateStatus = false;
        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(account)) {
            accountInput.setError("用户名不能为空~");
            accountInput.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            passwordInput.setError("用户密码不能为空~");
            passwordInput.requestFocus();
        } else {
            validateStatus = true;
        }
        return validateStatus;
    }
	
	@Override
	protected void loadData() {

	}

	/**
	 * Copies the user into TravelPrefs one field at a time. setId also changes what
	 * updatePushAlias will later treat as the current alias.
	 */
	public void saveUserInfo(UserInfo user) {
		TravelPrefs.setGender(this, user.getGender());
		TravelPrefs.setHead(this, user.getHead());
		TravelPrefs.setNickName(this, user.getNickName());
		TravelPrefs.setRealName(this, user.getRealName());
		TravelPrefs.setSiteTitle(this, user.getSiteTitle());
		TravelPrefs.setTel(this, user.getTel());
		TravelPrefs.setToken(this, user.getToken());
		TravelPrefs.setRole(this, user.getRole());
		TravelPrefs.setId(this, user.getId());
	}

	@Override
	protected void initView() {
		setDefaultStatusBar();
		// Injection must come before the listener calls below, because the @ViewId fields are null
		// until it runs.
		ViewInjector.inject(this);
		bindTitleViews();
		titleView.setText("登录");
		backButton.setOnClickListener(this);
		forgetView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		loginView.setOnClickListener(this);
	}

	/**
	 * Starts loading the tour list through the application object. It then returns RESULT_OK with
	 * an empty Intent, so an activity that started this one for a result can tell that sign-in
	 * succeeded.
	 */
	public void onLoginSuccess() {
	    AppContext app = (AppContext) getApplication();
	    app.loadTourList();
	    Intent data = new Intent();
	    this.setResult(RESULT_OK, data);
	    this.finish();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_login:
		    // doLogin runs only when both fields are non-empty.
		    if (validateLoginInput()) {
                doLogin();
            }
			break;
		case R.id.tv_rigister:
			openRegister();
			break;
		case R.id.tv_forget:
			openResetPassword();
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
		setContentView(R.layout.login_layout);
		initView();
	}
	
	class PushAliasTask extends AsyncTask<Void, Integer, Boolean> {

		String alias;
		String aliasType;
        
		public PushAliasTask(String alias, String aliasType) {
			this.alias = alias;
			this.aliasType = aliasType;
			
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			
			boolean addAliasStatus = false;
			try {
				addAliasStatus = PushAgent.getInstance(LoginActivity.this).addAlias(alias, aliasType);
			} catch (com.umeng.message.proguard.k_2.e_2 e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return addAliasStatus;
		}

	}
}
