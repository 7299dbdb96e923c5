/*
 * Shared base for activities. onCreate registers the activity with AppManager and reports app
 * start to the push agent, and pause and resume go to the analytics agent. Title and
 * network-status views are kept under two sets of names: initTitleResource and initNetworkResource
 * fill both, while bindTitleViews and bindNetworkViews fill only the camelCase ones. showLoading,
 * showError and hideStatus need one of the network binders to have run, and a retry click calls
 * onNetworkRetryClick or loadData depending on which binder set the listener.
 */
package com.zenvizo.travel.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.zenvizo.travel.AppManager;
import com.zenvizo.travel.R;
import com.zenvizo.travel.widget.DialogLoading;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class BaseActivity extends Activity {
	public TextView titleView;
	public TextView actionView;
	protected TextView backButton;
	protected View networkErrorLayout;
	protected View networkLoadingLayout;
	/**
	 * False from onCreate to onDestroy, then true, so late callbacks can check it before touching
	 * views.
	 */
	protected boolean destroyed = false;
	/**
	 * Made on the first showProgressDialog call and reused after that.
	 */
	private ProgressDialog progressDialog;

	protected void initView() {
	}

	protected void loadData() {
	}

	/*
	 * The older screens' version of this class: tv_* title views, network_* status views with
	 * onNetworkRetryClick, and a loading dialog.
	 */
	public TextView tv_back, tv_title, tv_action;
	protected View network_loading_layout, network_error_layout;
	private DialogLoading dialogInstance;

	protected void initResource() {
	}

	protected void onNetworkRetryClick() {
	}

	public void initTitleResource() {
		// The tv_ fields are copied from what bindTitleViews found, so overriding it changes what
		// both name sets point to.
		bindTitleViews();
		tv_back = backButton;
		tv_title = titleView;
		tv_action = actionView;
	}

	public void initNetworkResource() {
		network_loading_layout = networkLoadingLayout = findViewById(R.id.network_loading_layout);
		network_error_layout = networkErrorLayout = findViewById(R.id.network_error_layout);
		// Retry here goes to onNetworkRetryClick; bindNetworkViews instead wires loadData.
		network_error_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onNetworkRetryClick();
			}
		});
	}

	public void networkDataLoading() {
		showLoading();
	}

	public void networkDataErr() {
		showError();
	}

	public void networkDataSuccess() {
		hideStatus();
	}

	public DialogLoading getDialogInstance() {
		// One dialog per activity, created on first request.
		if (dialogInstance == null) {
			dialogInstance = new DialogLoading(this);
		}
		return dialogInstance;
	}
	
	protected void setDefaultStatusBar() {
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		// The navigation bar is left untinted here, while BaseFragmentActivity tints it.
		tintManager.setNavigationBarTintEnabled(false);
		tintManager.setTintColor(getResources().getColor(R.color.theme_color_wathet));
	}

	protected void setStatusBarColor(int colorId) {
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(false);
		tintManager.setTintColor(getResources().getColor(colorId));
	}

	/**
	 * Does not show the dialog; the caller calls show on the result. Null or empty text keeps the
	 * previous message.
	 */
	public ProgressDialog showProgressDialog(String text) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
		}

		if (!TextUtils.isEmpty(text)) {
			progressDialog.setMessage(text);
		}
		return progressDialog;
	}

	protected void bindTitleViews() {
		backButton = (TextView) this.findViewById(R.id.tv_back);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		actionView = (TextView) this.findViewById(R.id.tv_action);
	}

	protected void bindNetworkViews() {
		networkLoadingLayout = this
				.findViewById(R.id.network_loading_layout);
		networkErrorLayout = this.findViewById(R.id.network_error_layout);
		networkErrorLayout.setOnClickListener(new ActivityRetryListener(this));
	}

	/**
	 * Throws NullPointerException unless bindNetworkViews or initNetworkResource has set the
	 * layouts.
	 */
	protected void showLoading() {
		networkErrorLayout.setVisibility(View.GONE);
		networkLoadingLayout.setVisibility(View.VISIBLE);
	}

	public void showError() {
		networkErrorLayout.setVisibility(View.VISIBLE);
		networkLoadingLayout.setVisibility(View.GONE);
	}

	public void hideStatus() {
		networkErrorLayout.setVisibility(View.GONE);
		networkLoadingLayout.setVisibility(View.GONE);
	}

	public ProgressDialog showLoadingDialog() {
		return showProgressDialog(this.getResources().getString(
				R.string.load_ing));
	}

	public void dismissProgressDialog() {
		// Does nothing if no dialog was ever made.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.destroyed = false;
		AppManager.getInstance().addActivity(this);

		PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.destroyed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
