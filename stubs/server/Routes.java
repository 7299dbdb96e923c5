/*
 * Stand-in for the app's backend: routes, route types and dates, and applying for a
 * tour, which saves a new order (state "orders", as Orders reads them) for it. The older screens'
 * route pickers, and a tour's staff and status by number.
 */
package server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Routes {
	static void register(StubServer server) {
		server.on("/app/route/browse", req -> {
			JSONObject route = req.state().find("routes", "id", req.param("routeId"));
			if (route == null || !route.optString("clubId").equals(req.clubId())) throw new Fail("线路不存在");
			JSONObject detail = State.obj("canShare", route.optBoolean("canShare"));
			for (String key : new String[] { "introduction", "referRoute", "costDetail", "joinPay", "bookNotes", "shareUrl", "canNotShareInfo" }) {
				State.put(detail, key, route.optString(key));
			}
			return detail;
		});
		server.on("/app/route/tour/date/get", req -> {
			JSONObject tour = tour(req, req.param("tourId"));
			List<JSONObject> dates = new ArrayList<>();
			for (JSONObject t : tours(req.state(), tour.optString("routeId"), req.clubId())) {
				dates.add(State.obj("id", t.optString("id"), "startDate", t.optString("startDate"), "isFull", full(t)));
			}
			return State.obj("rtnList", dates);
		});
		server.on("/app/order/save", Routes::apply);
		// The older screens (Gen B): route pickers, a tour's staff and status by number (ModifyLine).
		server.on("/app/route/dropDown/defaultRoutes/get", Routes::dropDown);
		server.on("/app/route/dropDown/routes/get", Routes::dropDown);
		server.on("/app/route/admin/browse", req -> {
			JSONObject tour = tour(req, req.param("tourId"));
			return State.obj("tourStatus", statusCode(req.state(), tour), "managers", staff(req.state(), tour, "2"), "leaders",
					staff(req.state(), tour, "1"));
		});
		server.on("/app/route/tour/save", Routes::saveTour);
	}

	/**
	 * RouteSelect: the club's routes (of routeTypeId, or all), each with its tours {id, startDate};
	 * onlyAppliable=1 keeps the tours one can apply for (not full, not ended). Routes without tours are left out.
	 */
	static JSONObject dropDown(Request req) {
		List<JSONObject> rows = new ArrayList<>();
		String type = req.param("routeTypeId");
		for (JSONObject route : req.state().where("routes", "clubId", req.clubId())) {
			if (!type.isEmpty() && !type.equals(route.optString("routeTypeId"))) continue;
			List<JSONObject> dates = new ArrayList<>();
			for (JSONObject t : tours(req.state(), route.optString("id"), req.clubId())) {
				if (!req.param("onlyAppliable").equals("1") || !full(t) && !t.optString("tourStatus").equals("closed")) {
					dates.add(State.obj("id", t.optString("id"), "startDate", t.optString("startDate")));
				}
			}
			if (!dates.isEmpty()) rows.add(State.obj("title", route.optString("title"), "tours", dates));
		}
		return State.obj("routes", rows);
	}

	/** A tour status as the older screens number it: its place in tourStatuses, from 1 (AppConfig.ROUTESTATE). */
	static int statusCode(State state, JSONObject tour) {
		JSONArray statuses = state.list("tourStatuses");
		for (int i = 0; i < statuses.length(); i++) {
			if (statuses.optJSONObject(i).optString("value").equals(tour.optString("tourStatus"))) return i + 1;
		}
		return 0;
	}

	/** The tour's members holding a role code, as ModifyLine reads them: {loginId, name, nickname}. */
	static List<JSONObject> staff(State state, JSONObject tour, String role) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject s : Tours.staff(state, tour, role)) {
			JSONObject user = state.get("users", "id", s.optString("id"));
			rows.add(State.obj("loginId", s.optString("id"), "name", user.optString("realName"), "nickname", user.optString("nickName")));
		}
		return rows;
	}

	/** ModifyLine's commit: status (a number), then the tour's managers (managerIds) and leaders (leaderIds), all club users. */
	static JSONObject saveTour(Request req) {
		State state = req.state();
		JSONObject tour = tour(req, req.param("tourId"));
		int status = req.intParam("status", 0);
		JSONArray statuses = state.list("tourStatuses");
		if (status < 1 || status > statuses.length()) throw new Fail("参数错误");
		for (String id : concat(req.params("managerIds"), req.params("leaderIds"))) {
			JSONObject user = state.find("users", "id", id);
			if (user == null || Accounts.membership(user, req.clubId()) == null) throw new Fail("人员不存在");
		}
		State.put(tour, "tourStatus", statuses.optJSONObject(status - 1).optString("value"));
		Tours.setStaff(tour, "2", req.params("managerIds"));
		Tours.setStaff(tour, "1", req.params("leaderIds"));
		return new JSONObject();
	}

	private static List<String> concat(List<String> a, List<String> b) {
		List<String> all = new ArrayList<>(a);
		all.addAll(b);
		return all;
	}

	/** TravelActive's filter: status (a statusCode, 0 = any) and startDate/endDate (y-M-d, "" = open). Others send none. */
	static boolean inFilter(State state, JSONObject tour, Request req) {
		int status = req.intParam("status", 0);
		LocalDate date = LocalDate.parse(tour.optString("startDate"));
		return (status == 0 || status == statusCode(state, tour))
				&& (req.param("startDate").isEmpty() || !date.isBefore(LocalDate.parse(req.param("startDate"), DAY)))
				&& (req.param("endDate").isEmpty() || !date.isAfter(LocalDate.parse(req.param("endDate"), DAY)));
	}

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");

	/** A route shows under a filter when one of its tours passes it. */
	static boolean shown(State state, JSONObject route, Request req) {
		if (req.intParam("status", 0) == 0 && req.param("startDate").isEmpty() && req.param("endDate").isEmpty()) return true;
		for (JSONObject t : state.where("tours", "routeId", route.optString("id"))) {
			if (inFilter(state, t, req)) return true;
		}
		return false;
	}

	/** A tour of the session's club. */
	static JSONObject tour(Request req, String tourId) {
		JSONObject tour = req.state().find("tours", "id", tourId);
		if (tour == null || !tour.optString("clubId").equals(req.clubId())) throw new Fail("活动不存在");
		return tour;
	}

	/** The route's tours in a club, by start date. */
	static List<JSONObject> tours(State state, String routeId, String clubId) {
		List<JSONObject> tours = new ArrayList<>();
		for (JSONObject t : state.where("tours", "routeId", routeId)) {
			if (t.optString("clubId").equals(clubId)) tours.add(t);
		}
		tours.sort(Comparator.comparing((JSONObject t) -> t.optString("startDate")));
		return tours;
	}

	/** As the route list tells it (Tours.routes): the tour's status is "full". */
	static boolean full(JSONObject tour) {
		return tour.optString("tourStatus").equals("full");
	}

	/**
	 * A new order for tour routeTourId: adultNum and childNum (not both 0) become its fees at the
	 * tour's prices; contactName and contactMobile are required; the contact is the club's contact
	 * with that mobile, if any. Travellers are entered later. Answers orderNo.
	 */
	static JSONObject apply(Request req) {
		State state = req.state();
		JSONObject tour = tour(req, req.param("routeTourId"));
		int adults = req.intParam("adultNum", 0), children = req.intParam("childNum", 0);
		if (adults < 0 || children < 0 || adults + children == 0) throw new Fail("人数不能为0");
		if (req.param("contactName").trim().isEmpty() || req.param("contactMobile").trim().isEmpty()) throw new Fail("请填写联系人姓名和手机");
		if (full(tour)) throw new Fail("该活动已满员");
		String orderNo;
		do {
			orderNo = state.newId("O");
		} while (state.find("orders", "orderNo", orderNo) != null);
		JSONArray fees = new JSONArray();
		if (adults > 0) fees.put(State.obj("feeType", "成人", "amount", tour.optString("adultPrice"), "quantity", "" + adults, "remark", ""));
		if (children > 0) fees.put(State.obj("feeType", "儿童", "amount", tour.optString("childPrice"), "quantity", "" + children, "remark", ""));
		String relativeId = "";
		for (JSONObject c : state.where("contacts", "mobile", req.param("contactMobile"))) {
			if (c.optString("clubId").equals(req.clubId())) relativeId = c.optString("relativeId");
		}
		state.add("orders", State.obj("orderNo", orderNo, "tourId", tour.optString("id"), "clubId", req.clubId(), "orderStatus", "WAIT_PAY",
				"createDate", LocalDate.now().toString(), "createdBy", req.session().optString("userId"), "contactName", req.param("contactName"),
				"contactNickName", req.param("contactNickName"), "contactMobile", req.param("contactMobile"), "contactEmail", "",
				"contactRemark", req.param("contactRemark"), "relativeId", relativeId, "startAddress", req.param("startAddress"),
				"adultNum", "" + adults, "childNum", "" + children, "travellerList", new JSONArray(), "fundList", fees,
				"detailList", new JSONArray(), "reDetailList", new JSONArray(), "historyList", new JSONArray()));
		return State.obj("orderNo", orderNo);
	}
}
