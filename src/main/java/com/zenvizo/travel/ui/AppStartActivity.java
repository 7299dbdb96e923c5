/*
 * Fades the root view in for two seconds, then opens either the home screen or the guide screen
 * and finishes itself. With no stored token it navigates as soon as the fade ends. With a token it
 * also sends a home-data request and navigates only after onAnimationStepDone has been called
 * twice, the end of the fade being one of those calls. Before the home screen opens, groups whose
 * stored timestamp is more than thirty days old are deleted.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import annotation.ViewId;
import app.cache.TravelDatabase;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import app.model.TourInfo;
import app.session.TravelPrefs;
import app.util.AppUtils;
import app.util.RequestSigner;
import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import com.lidroid.xutils.http.RequestParams;

public class AppStartActivity extends BaseActivity {

	@ViewId(R.id.root)
	private View rootView;
	/**
	 * Counts the steps that have finished; navigation happens once it reaches 2.
	 */
	int finishedAnimCount = 0;

	private void startFadeAnimation(final boolean showHomeFlag) {
		AlphaAnimation aa = new AlphaAnimation(0.6f, 1.0f);
		aa.setDuration(2000);

		aa.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				// On the logged-in path the fade does not navigate itself but counts one step, so
				// a second step is still needed.
				if (showHomeFlag) {
					// 页面跳转
					onAnimationStepDone();
					return;
				}
				navigateNext();
			}
		});

		rootView.startAnimation(aa);
	}

	private void fetchHomeData() {
		Map map = new HashMap();
		map.put("token", TravelPrefs.getToken(this));
		map.put("pageNo", "1");
		map.put("pageSize", "5");
		map.put("version", "pea");

		RequestParams params = RequestSigner.buildParams(map);
		HttpUtils client = new HttpUtils();

		client.send(HttpMethod.POST,

		AppConstants.ApiUrls.ROUTE_ADMIN_TOURS_DETAIL_URL, params,

		new AppStartCallback(this));
	}

	private void cleanExpiredRecords() {
		List needDeletes = new ArrayList();

		List list = TravelDatabase.getInstance().getGroupTimestamps(this, 3);

		for (int i = 0; i < list.size(); i++) {
			// 30L forces long arithmetic: 30 * 24 * 3600 * 1000 is 2,592,000,000 ms, which would
			// overflow a 32-bit int.
			TourInfo info = (TourInfo) list.get(i);

			// 超过30天的记录需要删除
			if (System.currentTimeMillis() - 30L * 24 * 3600 * 1000 > info.modifiedDate) {
				needDeletes.add(info.groupId);
			}
		}

		// Skips the delete call when nothing has expired.
		if (needDeletes.size() > 0) {
			TravelDatabase.getInstance().deleteGroups(this, needDeletes);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_start_layout);
		initView();
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void initView() {
		ViewInjector.inject(this);

		if (TextUtils.isEmpty(TravelPrefs.getToken(this))) {
			// 未登陆，动画停留2秒
			startFadeAnimation(false);

			return;
		}

		// 动画停留2秒
		startFadeAnimation(true);

		// 已登陆，拉取账单信息
		fetchHomeData();
	}

	// 动画和请求都结束后再跳转
	final void onAnimationStepDone() {
		finishedAnimCount++;
		if (finishedAnimCount >=2) {
			navigateNext();
		}
	}
	
	final void navigateNext() {
		// Expired records are cleaned only on the way to the home screen; the guide path leaves
		// them in place.
		if (TravelPrefs.isGuide(this)) {
			// 进入首页
			cleanExpiredRecords();
			AppUtils.openActivity(this, HomeActivity.class);
		} else {
			// 进入引导画面
			AppUtils.openActivity(this, GuideActivity.class);
		}
		finish();
	}
}
