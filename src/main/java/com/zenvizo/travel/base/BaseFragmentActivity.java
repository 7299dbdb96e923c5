/*
 * Base for FragmentActivity screens: onCreate registers with AppManager and clears the destroyed
 * flag, which onDestroy sets. Title views are kept under camelCase and tv_ names, but status views
 * only as loadingLayout and errorLayout, bound by bindNetworkViews, whose error view click reruns
 * loadData. Unlike BaseActivity it reports nothing to analytics or push and tints the navigation
 * bar too.
 */
package com.zenvizo.travel.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.zenvizo.travel.AppManager;
import com.zenvizo.travel.R;

public abstract class BaseFragmentActivity extends FragmentActivity {
	protected TextView backView;
	protected TextView titleView;
	protected TextView actionView;
	protected View loadingLayout;
	protected View errorLayout;
	/**
	 * True only after onDestroy.
	 */
	protected boolean destroyed = false;

	protected void initView() {
	}

	protected void loadData() {
	}

	/*
	 * The older screens' title views (see BaseActivity).
	 */
	public TextView tv_back, tv_title, tv_action;

	public void initTitleResource() {
		// The tv_ fields copy what bindTitleViews found, so overrides of it change both sets.
		bindTitleViews();
		tv_back = backView;
		tv_title = titleView;
		tv_action = actionView;
	}
	
	protected void setDefaultStatusBar() {
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		// Navigation bar tint is on here, unlike in BaseActivity.
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setTintColor(getResources().getColor(R.color.theme_color_wathet));
	}

	protected void bindTitleViews() {
		backView = (TextView) this.findViewById(R.id.tv_back);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		actionView = (TextView) this.findViewById(R.id.tv_action);
	}

	protected void bindNetworkViews() {
		loadingLayout = this.findViewById(R.id.network_loading_layout);
		// showLoading, showError and hideStatus throw NullPointerException until this has run.
		errorLayout = this.findViewById(R.id.network_error_layout);
		errorLayout.setOnClickListener(new FragmentActivityRetryListener(this));
	}

	protected void setStatusBarColor(int colorId) {
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setTintColor(getResources().getColor(colorId));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.destroyed = false;
		AppManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.destroyed = true;
	}

	protected void showLoading() {
		errorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	protected void showError() {
		errorLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
	}

	protected void hideStatus() {
		errorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

}
