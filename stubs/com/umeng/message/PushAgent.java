// Stand-in for Umeng's push SDK (PushAgent). No push service is reached: the agent keeps its
// enabled state and aliases in memory and never reports itself registered with a device token.
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {
	private static PushAgent instance;
	private boolean enabled;
	private final Map<String, String> aliases = new HashMap<String, String>();

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void onAppStart() {
	}

	public void enable() {
		enabled = true;
	}

	public boolean isRegistered() {
		return false;
	}

	public boolean addAlias(String alias, String type) throws com.umeng.message.proguard.k_2.e_2, org.json.JSONException {
		aliases.put(type, alias);
		return enabled;
	}

	public boolean removeAlias(String alias, String type) throws com.umeng.message.proguard.k_2.e_2, org.json.JSONException {
		return alias.equals(aliases.remove(type));
	}
}
