/*
 * Stand-in for the app's backend: accounts and sessions (catalog 10). /app/login checks
 * loginName (or tel) and password (MD5 hex, as both login screens send it) against state "users"
 * and opens a session bound to the user's first club; /app/club/pick rebinds it to another of the
 * user's clubs. Both answer the user's profile (profile()).
 */
package server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Accounts {
	static void register(StubServer server) {
		server.on("/app/login", req -> {
			String token = login(req.state(), req.param("loginName"), req.param("password"));
			return profile(req.state(), token);
		});
		server.on("/app/club/pick", req -> {
			JSONObject user = req.user();
			String clubId = req.param("clubId");
			if (membership(user, clubId) == null) throw new Fail("俱乐部不存在");
			req.state().map("tokens").remove(req.param("token"));
			return profile(req.state(), req.state().issueToken(user.optString("id"), clubId));
		});
	}

	/** Checks the password (as the app sends it) and returns a fresh token bound to the user's first club. */
	static String login(State state, String account, String password) {
		JSONObject user = state.find("users", "loginName", account);
		if (user == null && !account.isEmpty()) user = state.find("users", "tel", account);
		if (user == null || password.isEmpty() || !password.equalsIgnoreCase(user.optString("password"))) {
			throw new Fail("用户名或密码错误");
		}
		JSONArray clubs = user.optJSONArray("clubs");
		String clubId = clubs == null || clubs.length() == 0 ? "" : clubs.optJSONObject(0).optString("clubId");
		return state.issueToken(user.optString("id"), clubId);
	}

	/** The user's membership {clubId, role} in a club, or null. */
	static JSONObject membership(JSONObject user, String clubId) {
		JSONArray clubs = user.optJSONArray("clubs");
		for (int i = 0; clubs != null && i < clubs.length(); i++) {
			if (clubs.optJSONObject(i).optString("clubId").equals(clubId)) return clubs.optJSONObject(i);
		}
		return null;
	}

	/**
	 * The profile of a session: token, id, realName, nickName, gender, tel, head, role (text for
	 * the session's club), clubId, siteTitle, and club: every club of the user as
	 * {clubId, siteTitle} (Gen A) with {id, name} (Gen B) beside them.
	 */
	static JSONObject profile(State state, String token) {
		JSONObject session = state.session(token);
		JSONObject user = state.get("users", "id", session.optString("userId"));
		String clubId = session.optString("clubId");
		JSONObject p = State.obj("token", token, "id", user.optString("id"), "realName", user.optString("realName"),
				"nickName", user.optString("nickName"), "gender", user.optString("gender"), "tel", user.optString("tel"),
				"head", user.optString("head"), "clubId", clubId);
		JSONObject own = membership(user, clubId);
		State.put(p, "role", own == null ? "" : own.optString("role"));
		List<JSONObject> clubs = new ArrayList<>();
		JSONArray memberships = user.optJSONArray("clubs");
		for (int i = 0; memberships != null && i < memberships.length(); i++) {
			JSONObject club = state.find("clubs", "clubId", memberships.optJSONObject(i).optString("clubId"));
			if (club == null) continue;
			clubs.add(State.obj("clubId", club.optString("clubId"), "siteTitle", club.optString("siteTitle"),
					"id", club.optString("clubId"), "name", club.optString("siteTitle")));
			if (club.optString("clubId").equals(clubId)) State.put(p, "siteTitle", club.optString("siteTitle"));
		}
		return State.put(p, "club", clubs);
	}
}
