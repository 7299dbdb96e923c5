/*
 * Parses a JSON reply and routes it to a ResponseCallback: a statusCode of 1 goes to onSuccess,
 * any other code goes to onFailure with the info text, and parse or callback errors go to
 * onException.
 */
package app.json;

import android.content.Context;

import app.util.AppUtils;

import org.json.JSONObject;

public class JsonResponseHandler {
	
	private static final String STATUS_CODE_KEY = "statusCode";

	private static final String INFO_KEY = "info";
	
	public static void handleResponse(Context context, String jsonText, ResponseCallback callback, boolean catchInSessionError) {
		try {
			JSONObject obj = new JSONObject(jsonText);
			
			int statusCode = JsonModelParser.getIntOrZero(obj, STATUS_CODE_KEY);
			
			if (1 == statusCode) {
				callback.onSuccess(statusCode);
			} else {
				callback.onFailure(statusCode, JsonModelParser.getStringOrEmpty(obj, INFO_KEY));
				
				// The dialog is shown only after onFailure returns normally.
				if (catchInSessionError) {
					AppUtils.showExpiredDialog(context, statusCode);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// This is also reached when onSuccess or onFailure throws, so a callback can see
			// onFailure followed by onException.
			callback.onException();
		}
	}
}
