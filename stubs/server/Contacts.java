/*
 * Stand-in for the app's backend: contacts (people with certificates) and labels,
 * and the travellers of an order: an order item points at a contact (relativeId) and
 * at one of its certificates (certificateId, else the contact's first).
 */
package server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Contacts {
	static void register(StubServer server) {
		server.on("/app/user/list", Contacts::list);
		server.on("/app/user/browse", req -> older(new JSONObject(contact(req, req.param("id")).toString())));
		// The older phone book: the club's contacts' names and numbers.
		server.on("/app/assist/phone/list", req -> {
			List<JSONObject> phones = new ArrayList<>();
			for (JSONObject c : req.state().where("contacts", "clubId", req.clubId())) {
				phones.add(State.obj("name", c.optString("realName"), "value", c.optString("mobile")));
			}
			return State.obj("phone", phones);
		});
		// The club's staff for the older pickers: type 1 its managers, 2 its leaders, else everyone.
		server.on("/app/route/stuffs/get", req -> {
			String role = req.param("type").equals("1") ? "管理员" : req.param("type").equals("2") ? "领队" : "";
			List<JSONObject> stuffs = new ArrayList<>();
			for (JSONObject u : Orders.each(req.state().list("users"))) {
				for (JSONObject club : Orders.each(u.optJSONArray("clubs"))) {
					if (club.optString("clubId").equals(req.clubId()) && (role.isEmpty() || role.equals(club.optString("role")))) {
						stuffs.add(State.obj("stuffId", u.optString("id"), "name", u.optString("realName"), "nickname", u.optString("nickName"),
								"tel", u.optString("tel")));
					}
				}
			}
			return State.obj("stuffs", stuffs);
		});
		server.on("/app/order/personnelInfo/list", Contacts::travellers);
		server.on("/app/order/relative/save", Contacts::saveTraveller);
		server.on("/app/order/orderItem/delete", req -> {
			JSONObject order = Orders.order(req);
			JSONArray items = Orders.rows(order, "travellerList");
			if (items.length() <= 1) throw new Fail("订单至少保留一位游客");
			for (int i = 0; i < items.length(); i++) {
				if (items.optJSONObject(i).optString("orderItemId").equals(req.param("orderItemId"))) items.remove(i);
			}
			return null;
		});
	}

	/**
	 * The club's contacts matching keyword (name, nickname or mobile), paged. With cerType, each
	 * carries only its certificates of that type (the app reads the first).
	 */
	static JSONObject list(Request req) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : req.state().where("contacts", "clubId", req.clubId())) {
			if (State.matches(c, req.param("keyword"), "realName", "nickName", "mobile")) rows.add(c);
		}
		List<JSONObject> users = new ArrayList<>();
		for (JSONObject c : State.page(rows, req)) {
			JSONObject user = new JSONObject(c.toString());
			if (!req.param("cerType").isEmpty()) {
				JSONArray certs = new JSONArray();
				for (JSONObject cert : Orders.each(Orders.rows(c, "certificateInfo"))) {
					if (cert.optString("passType").equals(req.param("cerType"))) certs.put(cert);
				}
				State.put(user, "certificateInfo", certs);
			}
			users.add(older(user));
		}
		return State.obj("users", users, "totalCount", rows.size());
	}

	/** A contact with the older screens' names too: id, nickname, ... ("" where none) and certificates {type 1-3, no, id, status, ...}. */
	static JSONObject older(JSONObject c) {
		State.put(c, "id", c.optString("relativeId"));
		State.put(c, "nickname", c.optString("nickName"));
		State.put(c, "aboardPlace", c.optString("startAddress"));
		for (String key : new String[] { "gender", "mobile", "telephone", "email", "qq", "emerName", "emerPhone", "address", "remark", "type", "relation" }) {
			if (!c.has(key)) State.put(c, key, "");
		}
		JSONArray certs = new JSONArray();
		for (JSONObject cert : Orders.each(Orders.rows(c, "certificateInfo"))) {
			int type = cert.optString("passType").equals("identityCard") ? 1 : cert.optString("passType").equals("passport") ? 2 : 3;
			certs.put(State.obj("type", type, "no", cert.optString("passNum"), "id", cert.optString("certificateId"), "status", cert.optBoolean("certificateStatusFlg"),
					"birthday", cert.optString("birthday"), "pinyinFirstName", cert.optString("pinyinFirstName"), "pinyinLastName", cert.optString("pinyinLastName"),
					"expireDate", cert.optString("expireDate"), "remark", cert.optString("remark")));
		}
		return State.put(c, "certificates", certs);
	}

	/** A contact of the session's club. */
	static JSONObject contact(Request req, String relativeId) {
		JSONObject c = req.state().find("contacts", "relativeId", relativeId);
		if (c == null || !c.optString("clubId").equals(req.clubId())) throw new Fail("用户不存在");
		return c;
	}

	/** The order's travellers as TravellerListActivity reads them, and the tour's defaultPassType. */
	static JSONObject travellers(Request req) throws Exception {
		State state = req.state();
		JSONObject order = Orders.order(req);
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject item : Orders.each(Orders.rows(order, "travellerList"))) {
			JSONObject person = state.find("contacts", "relativeId", item.optString("relativeId"));
			if (person == null) person = new JSONObject();
			JSONObject cert = certificate(person, item.optString("certificateId"), "");
			cert = cert == null ? new JSONObject() : new JSONObject(cert.toString());
			State.put(cert, "birthDate", cert.optString("birthday"));
			State.put(cert, "passTypeName", passTypeName(cert.optString("passType")));
			rows.add(State.obj("orderItemId", item.optString("orderItemId"), "orderNo", order.optString("orderNo"),
					"travelType", item.optString("travelType"), "startAddress", item.optString("startAddress"),
					"relativeInfo", State.obj("relativeId", person.optString("relativeId"), "realName", person.optString("realName"),
							"nickName", person.optString("nickName"), "gender", person.optString("gender"), "mobile", person.optString("mobile")),
					"certificateInfo", cert));
		}
		JSONObject tour = state.find("tours", "id", order.optString("tourId"));
		String passType = tour == null ? "" : tour.optString("defaultPassType");
		passType = passType.isEmpty() ? "identityCard" : passType;
		return State.obj("travellerList", rows, "defaultPassType", passType, "personnelInfoList", Orders.personnel(order, rows, passType));
	}

	/**
	 * Adds (no orderItemId) or changes a traveller of an order: its contact (relativeId, else a new
	 * one), that contact's certificate of passType (certificateId, else by type, else a new one)
	 * and the order item. gender comes as "1"/"0" and is kept as 男/女. Answers certificateId.
	 */
	static JSONObject saveTraveller(Request req) {
		State state = req.state();
		JSONObject order = Orders.order(req);
		JSONObject item = null;
		if (!req.param("orderItemId").isEmpty()) {
			item = Orders.item(order, req.param("orderItemId"));
			if (item == null) throw new Fail("游客不存在");
		}
		JSONObject person = req.param("relativeId").isEmpty() ? null : contact(req, req.param("relativeId"));
		if (person == null) {
			person = State.obj("relativeId", state.newId("P"), "clubId", req.clubId(), "certificateInfo", new JSONArray());
			state.add("contacts", person);
		}
		State.put(person, "realName", req.param("realName"));
		State.put(person, "mobile", req.param("mobile"));
		if (req.has("nickName")) State.put(person, "nickName", req.param("nickName"));
		if (req.has("gender")) State.put(person, "gender", req.param("gender").equals("1") ? "男" : "女");
		String passType = req.param("passType");
		JSONObject cert = passType.isEmpty() ? null : certificate(person, req.param("certificateId"), passType);
		if (cert == null && !passType.isEmpty()) {
			cert = State.obj("certificateId", state.newId("CF"), "national", "", "certificateStatusFlg", false, "certificatePicInfo", new JSONArray());
			Orders.rows(person, "certificateInfo").put(cert);
		}
		if (cert != null) {
			State.put(cert, "passType", passType);
			State.put(cert, "passNum", req.param("passNum"));
			State.put(cert, "gender", person.optString("gender"));
			String[][] fields = { { "pinyinFirstName", "pinyinFirstName" }, { "pinyinLastName", "pinyinLastName" }, { "birthDate", "birthday" },
					{ "expireDate", "expireDate" }, { "remark", "remark" } };
			for (String[] f : fields) {
				if (req.has(f[0])) State.put(cert, f[1], req.param(f[0]));
			}
		}
		if (item == null) {
			item = State.obj("orderItemId", state.newId("OI"));
			Orders.rows(order, "travellerList").put(item);
		}
		State.put(item, "relativeId", person.optString("relativeId"));
		State.put(item, "travelType", req.param("travelType"));
		if (req.has("startAddress") || !item.has("startAddress")) State.put(item, "startAddress", req.param("startAddress"));
		State.put(item, "certificateId", cert == null ? "" : cert.optString("certificateId"));
		return State.obj("certificateId", cert == null ? "" : cert.optString("certificateId"));
	}

	/** The contact's certificate with that id, else (type given) its first of that type, else (no type) its first. */
	static JSONObject certificate(JSONObject person, String certificateId, String passType) {
		List<JSONObject> certs = Orders.each(Orders.rows(person, "certificateInfo"));
		for (JSONObject cert : certs) {
			if (!certificateId.isEmpty() && cert.optString("certificateId").equals(certificateId)) return cert;
		}
		for (JSONObject cert : certs) {
			if (passType.isEmpty() || cert.optString("passType").equals(passType)) return cert;
		}
		return null;
	}

	static String passTypeName(String passType) {
		return passType.equals("identityCard") ? "身份证" : passType.equals("passport") ? "护照" : passType.equals("other") ? "其他" : "";
	}
}
