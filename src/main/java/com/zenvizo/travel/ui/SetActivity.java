/*
 * Settings screen offering logout, cache clearing and a password change. Tapping quit or clear
 * cache opens a ConfirmDialog whose confirm and cancel handlers are separate listener classes
 * holding this activity and the dialog. The password row starts ModifyPasswordActivity.
 * ClearCacheTask clears the cache off the UI thread, showing a progress dialog before the work and
 * resetting the size label after it.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.widget.ConfirmDialog;

import toolkit.ViewInjector;
import annotation.ViewId;
import app.util.AppUtils;

public class SetActivity extends BaseActivity implements View.OnClickListener {

	@ViewId(id = R.id.tv_quit)
	private TextView quitView;
	@ViewId(id = R.id.ly_clear_cache)
	private View clearCacheView;
	@ViewId(id = R.id.tv_modify_password)
	private TextView modifyPasswordView;
	@ViewId(id = R.id.tv_size)
	private TextView cacheSizeView;

	private void showQuitDialog() {
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setTitleText("提示").setMessage("是否退出用户?").setCancelListener(new SetActivityDismissListener(this, confirmDialog)).setConfirmListener(
				new SetActivityLogoutListener(this, confirmDialog));
		confirmDialog.show();
	}

	/**
	 * Starts HomeActivity without finishing this screen.
	 */
	final void gotoHome() {
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		
	}
	
	
	
	private void gotoModifyPassword(){
		Intent intent = new Intent(this, ModifyPasswordActivity.class);
		startActivity(intent);
	}
			
	private void showClearCacheDialog(){
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setTitleText("提示").setMessage("是否清空缓存?").setCancelListener(new SetActivityCancelListener(this, confirmDialog)).setConfirmListener(
				new SetActivityClearCacheListener(this, confirmDialog));
		confirmDialog.show();
	}

	/**
	 * Nothing is fetched from the network, so there is nothing to reload.
	 */
	@Override
	protected void loadData() {
	}

	@Override
	protected void initView() {
		ViewInjector.inject(this);
		this.setDefaultStatusBar();
		bindTitleViews();
		titleView.setText("我的设置");
		backButton.setOnClickListener(this);
		quitView.setOnClickListener(this);
		this.modifyPasswordView.setOnClickListener(this);
		this.clearCacheView.setOnClickListener(this);
		// The cache size is read once, when the view is built; after that only ClearCacheTask's
		// onPostExecute changes the label.
		this.cacheSizeView.setText(AppUtils.getCacheSize(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_quit:
			showQuitDialog();
			break;
		case R.id.ly_clear_cache:
			showClearCacheDialog();
			break;
		case R.id.tv_modify_password:
			this.gotoModifyPassword();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.set_layout);
		this.initView();
		
	}
	
	class ClearCacheTask extends AsyncTask{

		/**
		 * Runs on a background thread, so it touches no views. Its result is unused and null is
		 * returned.
		 */
		@Override
		protected Object doInBackground(Object... params) {
			AppUtils.clearCache(SetActivity.this);
			return null;
		}
		@Override
		protected void onPostExecute(Object result) {
			dismissProgressDialog();
			// Writes "0B" directly instead of recomputing the cache size.
			cacheSizeView.setText("0B");
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog("正在清空缓存").show();
		}
		
	}

}
