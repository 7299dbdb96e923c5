package com.zenvizo.travel;

import android.app.Application;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zenvizo.travel.ui.AppStartTourCallback;
import com.zenvizo.travel.util.LockPatternUtils;

import java.util.HashMap;

import org.json.JSONObject;

import app.session.TravelPrefs;
import app.util.RequestSigner;

/**
 * The application: keeps the instance for code without a context.
 */
public class AppContext extends Application {
	private static AppContext instance;

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * The older screens' app lock (a gesture pattern kept on this device).
	 */
	public LockPatternUtils getLockPatternUtils() {
		return new LockPatternUtils(this);
	}

	/**
	 * 0 while no cached data is being refreshed (the older screens then hide pb_update).
	 */
	public int getCacheUpdateState() {
		return 0;
	}

	/**
	 * Loads the logged-in user's tours into the local cache, as the start-up request returns them.
	 */
	public void loadTourList() {
		HashMap map = new HashMap();
		map.put("token", TravelPrefs.getToken(this));
		map.put("pageNo", "1");
		map.put("pageSize", "100");
		map.put("version", "pea");
		new HttpUtils().send(HttpMethod.POST, AppConstants.ApiUrls.ROUTE_ADMIN_TOURS_DETAIL_URL, RequestSigner.buildParams(map),
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							if (json.optInt("statusCode") != 1) {
								return;
							}
							AppStartTourCallback.saveTours(AppContext.this, json);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}
}
