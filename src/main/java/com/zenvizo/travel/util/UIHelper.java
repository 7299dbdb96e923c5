package com.zenvizo.travel.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.Transliterator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zenvizo.travel.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.InputValidator;

/**
 * The older screens' helpers; most are app.util.AppUtils and InputValidator under older names.
 */
public class UIHelper {

	public static void redirect(Context context, Class clazz) {
		AppUtils.openActivity(context, clazz);
	}

	public static void showToast(Context context, String text, int duration) {
		AppUtils.showToastWithDuration(context, text, duration);
	}

	public static void showNetWorkFailureToast(Context context) {
		AppUtils.showToast(context, context.getString(R.string.network_connection_err));
	}

	/**
	 * 100003: the token is unknown to the server, the user must log in again.
	 */
	public static void showErrorToast(Context context, int statusCode) {
		AppUtils.showToast(context, statusCode == 100003 ? "您的帐号过期，请重新登陆" : context.getString(R.string.data_parser_err));
	}

	public static void tel(Context context, String phone) {
		AppUtils.dialPhone(context, phone);
	}

	public static void clearCache(Context context) {
		AppUtils.clearCache(context);
	}

	public static boolean isMobileNO(String mobile) {
		return InputValidator.isPhoneNumber(mobile);
	}

	public static boolean isEmail(String email) {
		return InputValidator.isEmail(email);
	}

	public static String getDateByTime(String pattern, long time) {
		return AppUtils.formatTime(pattern, time);
	}

	/**
	 * An amount with two decimals.
	 */
	public static String getMonkeyFormat(String amount) {
		return AppUtils.formatTwoDecimals(amount);
	}

	/**
	 * The name in upper-case Latin letters (Chinese characters by their pinyin).
	 */
	public static String getPinYin(String name) {
		return Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(name).replace(" ", "").toUpperCase();
	}

	/**
	 * "" when the key is missing or null.
	 */
	public static String getJsonString(JSONObject json, String key) {
		return json.isNull(key) ? "" : json.optString(key);
	}

	/**
	 * null when the key is missing or not an array.
	 */
	public static JSONArray getJsonArray(JSONObject json, String key) {
		return json.optJSONArray(key);
	}

	public static double getJsonDouble(JSONObject json, String key) {
		return json.optDouble(key, 0);
	}

	/**
	 * A full-width popup; the shade view shown behind it is hidden again when it closes.
	 */
	public static PopupWindow createPopupWindow(View view, Context context, View shade) {
		return createPopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, shade);
	}

	public static PopupWindow createPopupWindow(View view, int height, final View shade) {
		PopupWindow pop = createPopupWindow(view, null);
		pop.setHeight(height);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				shade.setVisibility(View.GONE);
			}
		});
		return pop;
	}

	/**
	 * A full-width popup; a screen that dims its window behind it is back to full opacity when it closes.
	 */
	public static PopupWindow createPopupWindow(View view, final Context context) {
		PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new ColorDrawable(0));
		pop.setOutsideTouchable(true);
		if (context instanceof Activity) {
			pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
					lp.alpha = 1f;
					((Activity) context).getWindow().setAttributes(lp);
				}
			});
		}
		return pop;
	}
}
