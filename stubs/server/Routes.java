/*
 * Stand-in for the app's backend: routes, route types and dates (catalog 12), and applying for a
 * tour, which saves a new order (state "orders", as Orders reads them) for it.
 */
package server;

import java.time.LocalDate;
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
