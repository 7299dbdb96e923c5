/*
 * Keeps a token and an info string in one shared instance. Each is stamped with the current time
 * when set, so the expiry checks can measure its age.
 */
package app.session;

import android.text.TextUtils;

public class TimedValueCache {
	
	private static TimedValueCache instance;
	
	private TimedValueCache() {

	}
	
	public static TimedValueCache getInstance() {
		if (instance == null) {
			instance = new TimedValueCache();
		}
		
		return instance;
	}
	
	private long tokenTime = 0;

	/**
	 * Starting as an empty string means both values count as expired before their first set.
	 */
	private String token = "";
	
	public void setToken(String token) {
		this.token = token;
		
		this.tokenTime = System.currentTimeMillis();
	}
	
	public String getToken() {
		return this.token;
	}

	private long infoTime = 0;

	private String info = "";
	
	public void setInfo(String info) {
		this.info = info;
		
		this.infoTime = System.currentTimeMillis();
	}
	
	// values expire after one hour
	public boolean isTokenExpired() {
		// A value is expired when it is empty or null, or when 3,600,000 ms have passed since
		// setToken; set at 0 and checked at 3,600,000, it gives true. getToken itself never checks
		// this.
		return TextUtils.isEmpty(this.token) || (System.currentTimeMillis() - this.tokenTime) >= 3600000L; 
	}
	
	public String getInfo() {
		return this.info;
	}
	
	public boolean isInfoExpired() {
		return TextUtils.isEmpty(this.info) || (System.currentTimeMillis() - this.infoTime) >= 3600000L; 
	}
}
