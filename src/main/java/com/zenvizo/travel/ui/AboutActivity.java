/*
 * Builds a one-screen HTML page from the app name and its version, and shows it in a WebView.
 * onCreate runs initView, which injects the views, sets the title and attaches both web clients,
 * and then loadData, which builds and loads the page. The clients are attached before the page
 * loads, so they see the first load.
 */
package com.zenvizo.travel.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import annotation.ViewId;
import toolkit.ViewInjector;

import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;

/**
 * Shows a local about page (app name and version) in a web view; links in it are handled by
 * AboutWebViewClient and the loading bar by AboutWebChromeClient.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@ViewId(R.id.webView)
	WebView webView;

	@ViewId(R.id.progress_bar)
	ProgressBar progressBar;

	/**
	 * Reads the versionName of this app's own package; if the lookup fails, the page shows "版本 "
	 * with nothing after it.
	 */
	private String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	@Override
	protected void loadData() {
		String html = "<html><body style=\"text-align:center\"><h2>" + getString(R.string.app_name)
				+ "</h2><p>版本 " + getVersionName() + "</p></body></html>";
		// A null base URL makes the WebView treat the page as about:blank, and the null history
		// URL adds no history entry of its own.
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	@Override
	protected void initView() {
		// Runs first because the lines below use the injected webView and title views.
		ViewInjector.inject(this);
		setDefaultStatusBar();
		bindTitleViews();
		titleView.setText("关于");
		backButton.setOnClickListener(this);
		webView.setWebViewClient(new AboutWebViewClient(this));
		webView.setWebChromeClient(new AboutWebChromeClient(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_back) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		initView();
		loadData();
	}
}
