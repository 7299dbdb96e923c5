/*
 * Stand-in for the app's backend: tours (groups) of a club, their staff (members with role codes
 * "2" manager, "1" leader), travellers (from the tour's orders) and resources.
 * /app/route/admin/tours/get is the start-up preload (AppStartActivity, Gen A) and the Gen B
 * "my activities" list (MeActiveActivity). /app/route/list serves the group list (GroupListActivity)
 * and, when routeTypeId is sent, the route list (RouteCategoryActivity, Gen B TravelActive). A tour's
 * detail, travellers and resources are read by tourId / routeTourId; one save (tourId, type, content)
 * changes its status (by name or value), comments, managers or leaders (content: JSON array of names).
 */
package server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Tours {
	static void register(StubServer server) {
		server.on("/app/route/admin/tours/get", Tours::adminTours);
		server.on("/app/route/list", req -> req.has("routeTypeId") ? routes(req) : groups(req));
		server.on("/app/route/tour/browse", req -> {
			JSONObject tour = tour(req, "tourId");
			List<JSONObject> clubStaff = clubStaff(req.state(), tour.optString("clubId"));
			return State.put(State.put(State.put(detail(req.state(), tour), "allManagerLeaders", clubStaff),
					"allTourLeaders", clubStaff), "tourStatusAll", req.state().list("tourStatuses"));
		});
		server.on("/app/traveller/tour/get", req -> State.obj("routeTourTravellerList", travellers(req.state(), tour(req, "routeTourId"))));
		server.on("/app/resource/tour/get", req -> {
			List<JSONObject> rows = resources(req.state(), tour(req, "routeTourId"));
			return State.obj("objList", rows, "routeTourResourceList", rows);
		});
		server.on("/app/tour/status/save", Tours::save);
		server.on("/app/group/comment/save", Tours::save);
		server.on("/app/tour/label/save", Tours::save);
	}

	/** The tour named by a param, in the session's club. */
	static JSONObject tour(Request req, String param) {
		String clubId = req.clubId();
		JSONObject tour = req.state().get("tours", "id", req.param(param));
		if (!tour.optString("clubId").equals(clubId)) throw new Fail("记录不存在");
		return tour;
	}

	/** The session user's tours in the session's club. */
	static List<JSONObject> mine(Request req) {
		String userId = req.session().optString("userId");
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject tour : req.state().where("tours", "clubId", req.clubId())) {
			if (roles(tour, userId).length() > 0) mine.add(tour);
		}
		return mine;
	}

	/** GroupListActivity: the user's tours whose title holds keyword, paged, with the user's role codes. */
	static JSONObject groups(Request req) {
		JSONObject user = req.user();
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject tour : mine(req)) {
			if (State.matches(tour, req.param("keyword"), "title")) found.add(tour);
		}
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject tour : State.page(found, req)) {
			rows.add(State.obj("id", tour.optString("id"), "title", tour.optString("title"), "startDate", tour.optString("startDate"),
					"confirmPeople", String.valueOf(travellers(req.state(), tour).size()), "totalPeople", tour.optString("totalPeople"),
					"userImage", user.optString("head"), "role", roles(tour, user.optString("id"))));
		}
		return State.obj("tours", rows, "totalCount", found.size());
	}

	/** RouteCategoryActivity: the club's routes of a type ("" = all) whose title holds keyword, paged, each with its tours. */
	static JSONObject routes(Request req) {
		State state = req.state();
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject route : state.where("routes", "clubId", req.clubId())) {
			String type = req.param("routeTypeId");
			if ((type.isEmpty() || type.equals(route.optString("routeTypeId"))) && State.matches(route, req.param("keyword"), "title")
					&& Routes.shown(state, route, req)) found.add(route);
		}
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject route : State.page(found, req)) {
			List<JSONObject> tours = new ArrayList<>();
			for (JSONObject tour : state.where("tours", "routeId", route.optString("id"))) {
				if (!Routes.inFilter(state, tour, req)) continue;
				tours.add(State.obj("id", tour.optString("id"), "tourId", tour.optString("id"), "maxNum", tour.optInt("totalPeople"),
						"applyNum", travellers(state, tour).size(), "startDate", tour.optString("startDate"), "adultPrice", tour.optString("adultPrice"),
						"childPrice", tour.optString("childPrice"), "memberPrice", tour.optString("vipPrice"),
						"tourPriceType", route.optString("priceType"), "isFull", tour.optString("tourStatus").equals("full")));
			}
			rows.add(State.obj("id", route.optString("id"), "title", route.optString("title"), "picUrl", route.optString("picUrl"),
					"price", route.optString("price"), "priceType", route.optString("priceType"), "tours", tours));
		}
		return State.obj("routes", rows, "routeTypes", state.list("routeTypes"), "totalCount", found.size());
	}

	/**
	 * A tour save: type "status" (content a status name or value), "comment" (content the text,
	 * signed with the user's name and the time), "manager" / "leader" (content a JSON array of the
	 * club's user names that hold that role code afterwards: "2" / "1").
	 */
	static JSONObject save(Request req) {
		State state = req.state();
		JSONObject tour = tour(req, "tourId");
		String type = req.param("type"), content = req.param("content");
		if (type.equals("status")) {
			JSONObject status = state.find("tourStatuses", "name", content);
			if (status == null) status = state.get("tourStatuses", "value", content);
			State.put(tour, "tourStatus", status.optString("value"));
		} else if (type.equals("comment")) {
			if (content.trim().isEmpty()) throw new Fail("备注不能为空");
			if (tour.optJSONArray("comments") == null) State.put(tour, "comments", new JSONArray());
			tour.optJSONArray("comments").put(State.obj("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
					"comment", content, "name", req.user().optString("realName")));
		} else if (type.equals("manager") || type.equals("leader")) {
			String role = type.equals("manager") ? "2" : "1";
			JSONArray names;
			try {
				names = new JSONArray(content);
			} catch (JSONException e) {
				throw new Fail("参数错误");
			}
			List<String> ids = new ArrayList<>();
			for (int i = 0; i < names.length(); i++) {
				String id = "";
				for (JSONObject staff : clubStaff(state, tour.optString("clubId"))) {
					if (staff.optString("name").equals(names.optString(i))) id = staff.optString("id");
				}
				if (id.isEmpty()) throw new Fail("人员不存在");
				ids.add(id);
			}
			setStaff(tour, role, ids);
		} else {
			throw new Fail("参数错误");
		}
		return new JSONObject();
	}

	/** The given users hold the role code in the tour afterwards, and no one else does. */
	static void setStaff(JSONObject tour, String role, List<String> ids) {
		if (tour.optJSONArray("members") == null) State.put(tour, "members", new JSONArray());
		JSONArray members = tour.optJSONArray("members");
		for (String id : ids) {
			if (!contains(members, id)) members.put(State.obj("userId", id, "roles", new JSONArray()));
		}
		for (int i = 0; i < members.length(); i++) {
			JSONObject m = members.optJSONObject(i);
			if (m.optJSONArray("roles") == null) State.put(m, "roles", new JSONArray());
			JSONArray roles = m.optJSONArray("roles");
			boolean has = State.contains(roles, role), want = ids.contains(m.optString("userId"));
			if (want && !has) roles.put(role);
			for (int j = roles.length() - 1; !want && j >= 0; j--) {
				if (roles.optString(j).equals(role)) roles.remove(j);
			}
		}
	}

	private static boolean contains(JSONArray members, String userId) {
		for (int i = 0; i < members.length(); i++) {
			if (members.optJSONObject(i).optString("userId").equals(userId)) return true;
		}
		return false;
	}

	/**
	 * The session user's tours in the session's club, paged. Each tour carries the fields the app
	 * caches (AppStartTourCallback / TravelDatabase.saveGroups); role is the user's role codes as
	 * an array for Gen A (it sends version) and the first code as text for Gen B.
	 */
	static JSONObject adminTours(Request req) {
		State state = req.state();
		String userId = req.session().optString("userId");
		List<JSONObject> mine = mine(req);
		List<JSONObject> tours = new ArrayList<>();
		for (JSONObject tour : State.page(mine, req)) {
			JSONArray roles = roles(tour, userId);
			tours.add(State.put(detail(state, tour), "role", req.has("version") ? roles : roles.optString(0)));
		}
		List<JSONObject> clubStaff = clubStaff(state, req.clubId());
		return State.obj("tours", tours, "allManagerLeaders", clubStaff, "allTourLeaders", clubStaff,
				"tourStatusAll", state.list("tourStatuses"), "totalCount", mine.size());
	}

	/** A tour as the app caches and shows it: its fields, travellers, comments, managers, leaders and resources. */
	static JSONObject detail(State state, JSONObject tour) {
		List<JSONObject> travellers = travellers(state, tour);
		return State.obj("id", tour.optString("id"), "title", tour.optString("title"), "routeId", tour.optString("routeId"),
				"startDate", tour.optString("startDate"), "endDate", tour.optString("endDate"), "tourStatus", tour.optString("tourStatus"),
				"shareUrl", tour.optString("shareUrl"), "adultPrice", tour.optString("adultPrice"), "childPrice", tour.optString("childPrice"),
				"vipPrice", tour.optString("vipPrice"), "totalPeople", tour.optString("totalPeople"),
				"confirmPeople", String.valueOf(travellers.size()), "tourTravellerList", travellers,
				"comments", tour.optJSONArray("comments") == null ? new JSONArray() : tour.optJSONArray("comments"),
				"managerLeaders", staff(state, tour, "2"), "tourLeaders", staff(state, tour, "1"), "resourceList", resources(state, tour));
	}

	/** A user's role codes in a tour (empty when not a member). */
	static JSONArray roles(JSONObject tour, String userId) {
		JSONArray members = tour.optJSONArray("members");
		for (int i = 0; members != null && i < members.length(); i++) {
			JSONObject m = members.optJSONObject(i);
			if (m.optString("userId").equals(userId)) return m.optJSONArray("roles") == null ? new JSONArray() : m.optJSONArray("roles");
		}
		return new JSONArray();
	}

	/** The tour's members holding a role code, as {id, name}. */
	static List<JSONObject> staff(State state, JSONObject tour, String role) {
		List<JSONObject> staff = new ArrayList<>();
		JSONArray members = tour.optJSONArray("members");
		for (int i = 0; members != null && i < members.length(); i++) {
			JSONObject m = members.optJSONObject(i);
			if (!State.contains(m.optJSONArray("roles"), role)) continue;
			JSONObject user = state.find("users", "id", m.optString("userId"));
			if (user != null) staff.add(State.obj("id", user.optString("id"), "name", user.optString("realName")));
		}
		return staff;
	}

	/** Every user of a club, as {id, name}. */
	static List<JSONObject> clubStaff(State state, String clubId) {
		List<JSONObject> staff = new ArrayList<>();
		for (JSONObject user : state.rows("users")) {
			if (Accounts.membership(user, clubId) != null) staff.add(State.obj("id", user.optString("id"), "name", user.optString("realName")));
		}
		return staff;
	}

	/**
	 * The travellers of the tour's orders that are not cancelled, as
	 * {orderItemId, orderNo, relativeId, userId, realName, nickName, gender, mobile, travelType, startAddress}.
	 */
	static List<JSONObject> travellers(State state, JSONObject tour) {
		List<JSONObject> travellers = new ArrayList<>();
		for (JSONObject order : state.where("orders", "tourId", tour.optString("id"))) {
			if (order.optString("orderStatus").equals("CANCEL_REGISTE")) continue;
			JSONArray items = order.optJSONArray("travellerList");
			for (int i = 0; items != null && i < items.length(); i++) {
				JSONObject item = items.optJSONObject(i);
				JSONObject person = state.find("contacts", "relativeId", item.optString("relativeId"));
				if (person == null) person = new JSONObject();
				travellers.add(State.obj("orderItemId", item.optString("orderItemId"), "orderNo", order.optString("orderNo"),
						"relativeId", item.optString("relativeId"), "userId", item.optString("relativeId"),
						"realName", person.optString("realName"), "nickName", person.optString("nickName"),
						"gender", person.optString("gender"), "mobile", person.optString("mobile"),
						"travelType", item.optString("travelType"), "startAddress", item.optString("startAddress")));
			}
		}
		return travellers;
	}

	/** The tour's resources, as {id, name, contactName, mobile, tagList}. */
	static List<JSONObject> resources(State state, JSONObject tour) {
		List<JSONObject> rows = new ArrayList<>();
		JSONArray ids = tour.optJSONArray("resourceIds");
		for (int i = 0; ids != null && i < ids.length(); i++) {
			JSONObject r = state.find("resources", "id", ids.optString(i));
			if (r != null) rows.add(State.obj("id", r.optString("id"), "name", r.optString("name"), "contactName", r.optString("contactName"),
					"mobile", r.optString("mobile"), "tagList", r.optJSONArray("tagList") == null ? new JSONArray() : r.optJSONArray("tagList")));
		}
		return rows;
	}
}
