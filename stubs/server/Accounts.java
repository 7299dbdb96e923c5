/*
 * Stand-in for the app's backend: accounts and sessions. /app/login checks
 * loginName (or tel) and password (MD5 hex, as both login screens send it) against state "users"
 * and opens a session bound to the user's first club; /app/club/pick rebinds it to another of the
 * user's clubs. Both answer the user's profile (profile()). The SMS service "sends" a code by
 * keeping it in state map "sms" (mobile -> {type, code}) and printing it; register sends the new
 * account's first password that way. Also: password reset/update, the latest profile, profile
 * edits, feedback (state "feedbacks") and the session user's messages (marked read by isRead/update).
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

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
		server.on("/app/sms/send", req -> {
			String mobile = req.param("mobile");
			if (byTel(req.state(), mobile) == null) throw new Fail("该手机号未注册");
			sms(req.state(), mobile, req.param("type"), String.format("%06d", new Random().nextInt(1000000)));
			return State.obj("info", "验证码已发送");
		});
		server.on("/app/user/password/reset", req -> {
			JSONObject sent = req.state().map("sms").optJSONObject(req.param("mobile"));
			JSONObject user = byTel(req.state(), req.param("mobile"));
			if (sent == null || user == null || !sent.optString("code").equals(req.param("smsCode"))) throw new Fail("验证码错误");
			req.state().map("sms").remove(req.param("mobile"));
			State.put(user, "password", req.param("password"));
			return State.obj("info", "重置成功");
		});
		server.on("/app/user/password/update", req -> {
			JSONObject user = req.user();
			if (!req.param("opassword").equalsIgnoreCase(user.optString("password"))) throw new Fail("原始密码错误");
			if (req.param("npassword").isEmpty()) throw new Fail("请输入新密码");
			State.put(user, "password", req.param("npassword"));
			return State.obj("info", "修改成功");
		});
		server.on("/app/user/register", req -> {
			State state = req.state();
			String tel = req.param("tel"), name = req.param("principalName");
			if (req.param("clubName").isEmpty() || name.isEmpty() || tel.isEmpty()) throw new Fail("请填写完整信息");
			if (byTel(state, tel) != null) throw new Fail("该手机号已注册");
			String clubId = state.newId("C"), password = String.format("%06d", new Random().nextInt(1000000));
			state.add("clubs", State.obj("clubId", clubId, "siteTitle", req.param("clubName"), "qq", req.param("qq")));
			state.add("users", State.obj("id", state.newId("U"), "loginName", tel, "tel", tel, "password", State.md5Hex(password),
					"realName", name, "nickName", name, "gender", "", "head", "",
					"clubs", new JSONArray().put(State.obj("clubId", clubId, "role", "管理员"))));
			sms(state, tel, "REGISTER", password);
			return State.obj("info", "注册成功，登录密码已发送至" + tel);
		});
		server.on("/app/user/latest/get", req -> {
			req.session();
			return profile(req.state(), req.param("token"));
		});
		server.on("/app/login/info/manage", req -> {
			JSONObject user = req.user();
			if (req.has("mobile")) {
				JSONObject other = byTel(req.state(), req.param("mobile"));
				if (other != null && other != user) throw new Fail("该手机号已被使用");
				State.put(user, "tel", req.param("mobile"));
			}
			if (req.has("realName")) State.put(user, "realName", req.param("realName"));
			if (req.has("nickName")) State.put(user, "nickName", req.param("nickName"));
			if (req.has("gender")) {
				String g = req.param("gender");
				State.put(user, "gender", "1".equals(g) ? "男" : "0".equals(g) ? "女" : g);
			}
			if (req.has("pictureStr")) {
				// [ {the upload's reply: key, hash, url} ]
				JSONObject up = new JSONArray(req.param("pictureStr")).optJSONObject(0);
				State.put(user, "head", up.has("url") ? up.optString("url") : req.origin() + "/files/" + up.optString("key"));
			}
			JSONObject p = profile(req.state(), req.param("token"));
			State.put(p, "mobile", user.optString("tel"));
			State.put(p, "pictureStr", user.optString("head"));
			return State.put(p, "info", "修改成功");
		});
		server.on("/app/feedback/manage", req -> {
			JSONObject user = req.user();
			if (req.param("content").trim().isEmpty()) throw new Fail("意见不能为空");
			req.state().add("feedbacks", State.obj("id", req.state().newId("F"), "userId", user.optString("id"),
					"content", req.param("content"), "feedbackChannel", req.param("feedbackChannel")));
			return State.obj("info", "提交成功");
		});
		server.on("/app/message/list", req -> {
			List<JSONObject> page = State.page(req.state().where("messages", "userId", req.session().optString("userId")), req);
			// Gen B's home also reads the club's next tour (routeTour) and the route types (icoTypeList).
			JSONObject next = null;
			for (JSONObject t : req.state().where("tours", "clubId", req.session().optString("clubId")))
				if (next == null || t.optString("startDate").compareTo(next.optString("startDate")) < 0) next = t;
			List<JSONObject> types = new ArrayList<>();
			for (JSONObject t : req.state().rows("routeTypes")) types.add(State.obj("name", t.optString("name"), "picRemoteUrl", "", "routeTypeId", t.optString("id")));
			return State.obj("messageList", page, "dynamicMessageList", page, "icoTypeList", types, "routeTour", next == null
					? State.obj("routeTourId", JSONObject.NULL, "title", JSONObject.NULL) : State.obj("routeTourId", next.optString("id"), "title", next.optString("title")));
		});
		server.on("/app/message/isRead/update", req -> {
			JSONObject message = req.state().find("messages", "messageId", req.param("messageId"));
			if (message == null || !message.optString("userId").equals(req.session().optString("userId"))) throw new Fail("消息不存在");
			State.put(message, "isRead", true);
			return State.obj("info", "");
		});
	}

	/** The user whose tel or login name is mobile, or null. */
	static JSONObject byTel(State state, String mobile) {
		if (mobile.isEmpty()) return null;
		JSONObject user = state.find("users", "tel", mobile);
		return user != null ? user : state.find("users", "loginName", mobile);
	}

	/** "Sends" a text message: keeps its code in state map "sms" under the number and prints it. */
	static void sms(State state, String mobile, String type, String code) {
		State.put(state.map("sms"), mobile, State.obj("type", type, "code", code));
		System.out.println("stub server: SMS to " + mobile + " (" + type + "): " + code);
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
