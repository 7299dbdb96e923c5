/*
 * Lets the user change their password. The confirm control checks the three input fields locally,
 * then posts the old and new passwords as MD5 hex digests with a token from
 * PropertyConfig.getGuideToken. The screen closes only when the response has statusCode 1. Both
 * the confirm and back controls go through the single onClick method.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.MD5;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPassword extends BaseActivity implements View.OnClickListener
{

	private EditText ed_o_password;
	private EditText ed_new_password;
	private EditText ed_new_password_again;
	private TextView tv_sure;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password_old_layout);
		// Called before initResource, which writes to the inherited tv_title and tv_back.
		initTitleResource();
		initResource();
		
	}
	
	/**
	 * 加载资源
	 */
	@Override
	protected void initResource(){
		ed_o_password= (EditText) super.findViewById(R.id.ed_o_password);
		ed_new_password= (EditText) super.findViewById(R.id.ed_new_password);
		ed_new_password_again= (EditText) super.findViewById(R.id.ed_new_password_again);
		tv_sure = (TextView) super.findViewById(R.id.tv_sure);;
        tv_title.setText("修改密码");
        tv_back.setVisibility(View.VISIBLE);
        // One listener serves back and confirm; onClick tells them apart by view id.
        tv_back.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

	}
	
    /**
     * 验证输入的密码是否有效
     *
     * @return
     */
    private boolean isEnableRegister() {
        // Rules are checked in order and only the first failing one shows a toast. For example, a
        // 5-character new password gets the 6-32 length message even if the confirmation also
        // differs. The old password is only checked for being non-empty; the new one must be 6 to
        // 32 characters inclusive.
        boolean flag = false;
        String new_password = ed_new_password.getText().toString();
        String new_password_again = ed_new_password_again.getText().toString();
        if (TextUtils.isEmpty(ed_o_password.getText().toString())) {
            UIHelper.showToast(ModifyPassword.this, "原始密码不能为空", Toast.LENGTH_SHORT);
        }else if((TextUtils.isEmpty(new_password)|| new_password.length() < 6 || new_password.length() > 32)) {
            UIHelper.showToast(ModifyPassword.this, "请输入6-32位密码", Toast.LENGTH_SHORT);
        } else if (!new_password.equals(new_password_again)) {
            UIHelper.showToast(ModifyPassword.this, "两次密码不一致", Toast.LENGTH_SHORT);
        } else {
            flag = true;
        }
        return flag;
    }
    /**
     * 修改密码
     *
     * @param oPassword
     * @param nPassword
     */
    private void modifyPassword(String oPassword, String nPassword) {
        // Both callbacks below hide this dialog, so it never stays up after the request ends.
        getDialogInstance().setTips("正在修改密码").show();
        HashMap<String, String> params = new HashMap<String, String>();
        // The server gets hex digests of both passwords, never the typed text.
        params.put("opassword",MD5.md5Hex(oPassword));
        params.put("npassword",MD5.md5Hex(nPassword));
        params.put("token", PropertyConfig.getGuideToken(ModifyPassword.this));
        RequestParams requestParams = SKHttpRequest.getRequestParams(params);
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "https://assist.tripapp.example/app/user/password/update", requestParams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String arg1) {
                getDialogInstance().hide();
                UIHelper.showNetWorkFailureToast(ModifyPassword.this);
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                getDialogInstance().hide();
                try {
                	// statusCode 1 means success; any other code shows the server's "info" text. A
                	// body that is not JSON, or that lacks either key, throws JSONException and
                	// shows the network-failure toast.
                	int code = new JSONObject(responseInfo.result).getInt("statusCode");
                    if (1 == code) {
                    	UIHelper.showToast(ModifyPassword.this, "密码修改成功", Toast.LENGTH_SHORT);
                        // The activity closes only on success, so after an error the user can
                        // correct the fields and press confirm again.
                        finish();
                    } else {
                        String info = new JSONObject(responseInfo.result).getString("info");
                        UIHelper.showToast(ModifyPassword.this, info, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    UIHelper.showNetWorkFailureToast(ModifyPassword.this);
                }
            }
        });
    }
    
	/**
	 * Deliberately empty; after a failed request the user retries by pressing confirm again.
	 */
	@Override
	protected void onNetworkRetryClick() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_sure:
				if(isEnableRegister()){
                    // Plain text is passed on here; hashing happens inside modifyPassword.
                    modifyPassword(ed_o_password.getText().toString(), ed_new_password.getText().toString());
                }
			break;
			
			case R.id.tv_back:
				finish();
			break;
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
