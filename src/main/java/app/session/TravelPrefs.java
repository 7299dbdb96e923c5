/*
 * Reads and writes settings in three private SharedPreferences files: a bounded set of home-read
 * keys, an app-level guide flag, and the current user's profile strings. Every accessor opens its
 * file by name through getTravelPrefs or getEditor. Each write is committed at once, and the
 * setters return commit's success flag.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class TravelPrefs {
	
	/**
	 * Opens a preference file by name in private mode; synchronized covers only fetching the
	 * object, not later edits.
	 */
	private static synchronized SharedPreferences getTravelPrefs(String file, Context context) {
		 return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}
	
	////////////////////////////////////////////////////	
	public static void putHomeReadCache(Context context, String key, String value) {
		SharedPreferences preferences = getTravelPrefs("travel_config_home_read", context);
		
		int size = preferences.getAll().size();
		
		// Caps the file: once the count reaches 100, every entry is cleared before the new put.
		// With 100 stored keys, writing one more leaves only that key, even when the key already
		// existed.
		int recordSize = 100;
		
		Editor editor = preferences.edit();
		
		if (size >= recordSize) {
			editor.clear();
		}
		
		//后end进入，覆盖key
		editor.putString(key, value);
		
		// commit writes synchronously, but its result is dropped here, so a failed write goes
		// unreported.
		editor.commit();
	}
	
	/**
	 * Reports whether the key was stored since the last cap-triggered clear.
	 */
	public static boolean hasHomeReadKey(Context context, String key) {
		return getTravelPrefs("travel_config_home_read", context).contains(key);
	}
	
	////////////////////////////////////////////////////
	
	public static Boolean isGuide(Context context) {
		// Returns false when the flag was never stored; the result is boxed as Boolean.
		return getTravelPrefs("travel_config_app", context).getBoolean("travel_is_guide", false);
	}
	
	public static boolean setGuide(Context context, boolean isGuide) {
		return getEditor("travel_config_app", context).putBoolean("travel_is_guide", isGuide).commit();
	}

	/**
	 * Each call gives a fresh editor, so each setter commits only its own single change.
	 */
	private static synchronized Editor getEditor(String file, Context context) {
		return getTravelPrefs(file, context).edit();
	}
	
	///////////////////////////////////////////////////////
	//当前用户部分//////////////////////////////////////////
	///////////////////////////////////////////////////////
	public static void clearUser(Context context) {
		// Wipes every user field in one commit; the home-read and app files are untouched, so the
		// guide flag survives.
		Editor editor = getTravelPrefs("travel_config_user", context).edit();
		editor.clear();
		editor.commit();
	}

	//=== siteTitle
	public static boolean setSiteTitle(Context context, String siteTitle) {
		return getEditor("travel_config_user", context).putString("user_siteTitle", siteTitle).commit();
	}
	
	public static String getSiteTitle(Context context) {
		// Each user getter returns an empty string when its key is absent, so callers cannot tell
		// an unset field from one stored as empty.
		return getTravelPrefs("travel_config_user", context).getString("user_siteTitle", "");
	}
	
	//=== head
	public static boolean setHead(Context context, String head) {
		return getEditor("travel_config_user", context).putString("user_head", head).commit();
	}
	
	public static String getHead(Context context) {
		return getTravelPrefs("travel_config_user", context).getString("user_head", "");
	}
	
	//=== realname
	public static boolean setRealName(Context context, String realName) {
		return getEditor("travel_config_user", context).putString("user_realName", realName).commit();
	}
	
	public static String getRealName(Context context) {
		return getTravelPrefs("travel_config_user", context).getString("user_realName", "");
	}
	
	//=== gender
	public static boolean setGender(Context context, String gender) {
		return getEditor("travel_config_user", context).putString("user_gender", gender).commit();
	}
	
	public static String getGender(Context context) {
		return getTravelPrefs("travel_config_user", context).getString("user_gender", "");
	}
	
	//=== nickname
	public static boolean setNickName(Context context, String nickName) {
		return getEditor("travel_config_user", context).putString("user_nickName", nickName).commit();
	}
	
	public static String getNickName(Context context) {
		return getTravelPrefs("travel_config_user", context).getString("user_nickName", "");
	}
	
	//=== tel
	public static boolean setTel(Context context, String tel) {
		return getEditor("travel_config_user", context).putString("user_tel", tel).commit();
	}
	
	public static String getTel(Context context) {
		return getTravelPrefs("travel_config_user", context).getString("user_tel", "");
	}
	
	//=== token
	public static boolean setToken(Context context, String token) {
		return getEditor("travel_config_user", context).putString("user_token", token).commit();
	}
	
	public static String getToken(Context context) {
		// This stored token is separate from TimedValueCache's in-memory token; writing one does
		// not update the other.
		return getTravelPrefs("travel_config_user", context).getString("user_token", "");
	}
	
	//=== role
	public static boolean setRole(Context context, String role) {
		return getEditor("travel_config_user", context).putString("user_role", role).commit();
	}
	
	public static String getRole(Context context) {
		return getTravelPrefs("travel_config_user", context).getString("user_role", "");
	}
	
	//=== id
	public static boolean setId(Context context, String id) {
		return getEditor("travel_config_user", context).putString("user_id", id).commit();
	}
	
	public static String getId(Context context) {
		return getTravelPrefs("travel_config_user", context).getString("user_id", "");
	}
	
	//=== keep aa record
	public static boolean setKeepAaRecord(Context context, String record) {
		return getEditor("travel_config_user", context).putString("user_keep_aa_record", record).commit();
	}
	
	public static String getKeepAaRecord(Context context) {
		return getTravelPrefs("travel_config_user", context).getString("user_keep_aa_record", "");
	}
}
