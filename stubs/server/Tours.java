/*
 * Stand-in for the app's backend: tours (groups) of a club, their staff (members with role codes
 * "2" manager, "1" leader), travellers (from the tour's orders) and resources (catalogs 12, 13).
 * /app/route/admin/tours/get is the start-up preload (AppStartActivity, Gen A) and the Gen B
 * "my activities" list (MeActiveActivity).
 */
package server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Tours {
	static void register(StubServer server) {
		server.on("/app/route/admin/tours/get", Tours::adminTours);
	}

	/**
	 * The session user's tours in the session's club, paged. Each tour carries the fields the app
	 * caches (AppStartTourCallback / TravelDatabase.saveGroups); role is the user's role codes as
	 * an array for Gen A (it sends version) and the first code as text for Gen B.
	 */
	static JSONObject adminTours(Request req) {
		State state = req.state();
		String userId = req.session().optString("userId");
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject tour : state.where("tours", "clubId", req.clubId())) {
			if (roles(tour, userId).length() > 0) mine.add(tour);
		}
		List<JSONObject> tours = new ArrayList<>();
		for (JSONObject tour : State.page(mine, req)) {
			List<JSONObject> travellers = travellers(state, tour);
			JSONObject t = State.obj("id", tour.optString("id"), "title", tour.optString("title"), "routeId", tour.optString("routeId"),
					"startDate", tour.optString("startDate"), "endDate", tour.optString("endDate"), "tourStatus", tour.optString("tourStatus"),
					"shareUrl", tour.optString("shareUrl"), "adultPrice", tour.optString("adultPrice"), "childPrice", tour.optString("childPrice"),
					"vipPrice", tour.optString("vipPrice"), "totalPeople", tour.optString("totalPeople"),
					"confirmPeople", String.valueOf(travellers.size()), "tourTravellerList", travellers,
					"comments", tour.optJSONArray("comments") == null ? new JSONArray() : tour.optJSONArray("comments"),
					"managerLeaders", staff(state, tour, "2"), "tourLeaders", staff(state, tour, "1"), "resourceList", resources(state, tour));
			JSONArray roles = roles(tour, userId);
			State.put(t, "role", req.has("version") ? roles : roles.optString(0));
			tours.add(t);
		}
		List<JSONObject> clubStaff = clubStaff(state, req.clubId());
		return State.obj("tours", tours, "allManagerLeaders", clubStaff, "allTourLeaders", clubStaff,
				"tourStatusAll", state.list("tourStatuses"), "totalCount", mine.size());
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
