/*
 * Stand-in for the app's backend: tour bills: company, personal and AA.
 * State "bills": {id, tourId, type company|personal|aa, dealCategory pay|income, dealType (a
 * "dealTypes" value), dealDate, dealMoney, dealDetail, resourceId ("-1" = other), payType (AA pay
 * category), dealMemberList (AA: orderItemIds of the tour's travellers), dealPerson (user id)}.
 * Totals and AA shares are computed from the stored bills: an AA bill is split evenly among its
 * members; a member's balance is the income shares less the pay shares. The ledger lists answer
 * data.rows (lib.AbstractHttpCallback) with the tour's totalIncome/totalPay beside them.
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

class Bills {
	static void register(StubServer server) {
		server.on("/app/tour/financial/list", Bills::tours);
		server.on("/app/company/bills", req -> lines(req, "company"));
		server.on("/app/personal/bills", req -> lines(req, "personal"));
		server.on("/app/aa/group/bills", Bills::aaBills);
		server.on("/app/aa/member/bills", Bills::aaMembers);
		server.on("/app/aa/group/detail", Bills::aaShares);
		server.on("/app/tour/aa/personal/detail", Bills::memberLines);
		server.on("/app/tour/company/detail", req -> detail(req, "company"));
		server.on("/app/tour/personal/detail", req -> detail(req, "personal"));
		server.on("/app/tour/aa/detail", req -> detail(req, "aa"));
		server.on("/app/tour/account/company", req -> save(req, "company"));
		server.on("/app/tour/account/personal", req -> save(req, "personal"));
		server.on("/app/tour/account/aa/alt", req -> save(req, "aa"));
		server.on("/app/bill/delete", req -> {
			JSONObject bill = bill(req, req.param("type"));
			req.state().remove("bills", bill);
			return State.obj("info", "删除成功");
		});
	}

	/** The user's tours in the session club with their totals, paged (pageNo, pageSize). */
	static JSONObject tours(Request req) {
		String userId = req.session().optString("userId");
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject tour : req.state().where("tours", "clubId", req.clubId())) {
			if (Tours.roles(tour, userId).length() > 0) mine.add(tour);
		}
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject tour : State.page(mine, req)) {
			JSONObject totals = totals(req.state(), tour.optString("id"));
			rows.add(State.obj("tourId", tour.optString("id"), "routeTitle", tour.optString("title"), "tourStartDate",
					tour.optString("startDate"), "incomeTotal", totals.optString("totalIncome"), "payTotal", totals.optString("totalPay")));
		}
		return State.obj("tours", rows, "totalCount", mine.size());
	}

	/** Company or personal lines of a tour grouped by date, newest first: [{date, detail:[...]}]. */
	static JSONObject lines(Request req, String type) {
		JSONObject tour = tour(req, req.param("tourId"));
		Map<String, List<JSONObject>> byDate = new TreeMap<>((a, b) -> b.compareTo(a));
		for (JSONObject b : bills(req.state(), tour.optString("id"), type)) {
			JSONObject r = req.state().find("resources", "id", b.optString("resourceId"));
			byDate.computeIfAbsent(b.optString("dealDate"), d -> new ArrayList<>()).add(State.obj("id", b.optString("id"),
					"resourceId", b.optString("resourceId"), "resourceName", r == null ? "" : r.optString("name"),
					"dealDate", b.optString("dealDate"), "dealPerson", person(req.state(), b), "dealStatus",
					b.optString("dealCategory").equals("income") ? "收入" : "支出", "dealType", payWayName(req.state(), b),
					"dealDetail", b.optString("dealDetail"), "dealMoney", b.optString("dealMoney")));
		}
		List<JSONObject> rows = new ArrayList<>();
		for (Map.Entry<String, List<JSONObject>> e : byDate.entrySet()) rows.add(State.obj("date", e.getKey(), "detail", e.getValue()));
		return withTotals(req.state(), tour, "rows", rows);
	}

	/** AA bills of a tour, newest first. */
	static JSONObject aaBills(Request req) {
		JSONObject tour = tour(req, req.param("tourId"));
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject b : bills(req.state(), tour.optString("id"), "aa")) {
			rows.add(State.obj("id", b.optString("id"), "payType", b.optString("payType"), "dealCategory", b.optString("dealCategory"),
					"dealDate", b.optString("dealDate"), "dealPerson", person(req.state(), b), "dealType", payWayName(req.state(), b),
					"dealDetail", b.optString("dealDetail"), "dealMember", String.valueOf(members(b).length()),
					"dealMoney", b.optString("dealMoney")));
		}
		rows.sort((a, b) -> b.optString("dealDate").compareTo(a.optString("dealDate")));
		return withTotals(req.state(), tour, "rows", rows);
	}

	/** Each traveller of the tour with the AA balance: {id (orderItemId), name, money}. */
	static JSONObject aaMembers(Request req) {
		JSONObject tour = tour(req, req.param("tourId"));
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject t : Tours.travellers(req.state(), tour)) {
			BigDecimal sum = BigDecimal.ZERO;
			for (JSONObject b : bills(req.state(), tour.optString("id"), "aa")) {
				if (State.contains(members(b), t.optString("orderItemId"))) sum = sum.add(signed(b, share(b)));
			}
			rows.add(State.obj("id", t.optString("orderItemId"), "name", t.optString("realName"), "money", text(sum)));
		}
		return withTotals(req.state(), tour, "rows", rows);
	}

	/** One AA bill's members with their shares: data.persons [{id, name, money}]. */
	static JSONObject aaShares(Request req) {
		JSONObject bill = bill(req, "aa");
		List<JSONObject> persons = new ArrayList<>();
		JSONArray ids = members(bill);
		for (int i = 0; i < ids.length(); i++) {
			persons.add(State.obj("id", ids.optString(i), "name", travellerName(req.state(), bill, ids.optString(i)), "money", text(share(bill))));
		}
		return State.obj("persons", persons);
	}

	/** One member's AA lines: rtnList [{date, reason ("" for income, else the pay category), money}]. */
	static JSONObject memberLines(Request req) {
		String member = req.param("id");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject b : req.state().where("bills", "type", "aa")) {
			JSONObject tour = req.state().find("tours", "id", b.optString("tourId"));
			if (!State.contains(members(b), member) || tour == null || !tour.optString("clubId").equals(req.clubId())) continue;
			String reason = b.optString("dealCategory").equals("income") ? "" : b.optString("payType").isEmpty() ? "other" : b.optString("payType");
			rows.add(State.obj("date", b.optString("dealDate"), "reason", reason, "money", text(share(b))));
		}
		return State.obj("rtnList", rows);
	}

	/** A bill as the editors read it: rtnMap. */
	static JSONObject detail(Request req, String type) {
		JSONObject b = bill(req, type);
		JSONObject r = req.state().find("resources", "id", b.optString("resourceId"));
		JSONObject map = State.obj("dealType", b.optString("dealType"), "dealTypeValue", payWayName(req.state(), b), "dealDetail",
				b.optString("dealDetail"), "dealMoney", b.optString("dealMoney"), "dealCategory", b.optString("dealCategory"),
				"dealDate", b.optString("dealDate"), "resourceId", b.optString("resourceId"),
				"resourceName", "-1".equals(b.optString("resourceId")) ? "其他" : r == null ? "" : r.optString("name"));
		if (type.equals("aa")) {
			JSONObject tour = req.state().get("tours", "id", b.optString("tourId"));
			State.put(map, "payType", b.optString("payType"));
			State.put(map, "dealMemberList", members(b));
			State.put(map, "dealMember", members(b).length() + "/" + Tours.travellers(req.state(), tour).size());
		}
		return State.obj("rtnMap", map);
	}

	/** Adds (id "") or changes a bill of the tour; the session user is its person. */
	static JSONObject save(Request req, String type) {
		JSONObject tour = tour(req, req.param("tourId"));
		String category = req.param("categories");
		if (!category.equals("pay") && !category.equals("income")) throw new Fail("请选择收支类型");
		BigDecimal money;
		try {
			money = new BigDecimal(req.param("money").trim());
		} catch (NumberFormatException e) {
			throw new Fail("请正确输入金额");
		}
		if (money.signum() <= 0) throw new Fail("金额必须大于零");
		if (money.scale() > 2) throw new Fail("金额最小单位为分");
		if (req.state().find("dealTypes", "value", req.param("dealType")) == null) throw new Fail("请选择支付方式");
		if (req.param("dealDate").isEmpty()) throw new Fail("请选择时间");
		JSONArray ids = new JSONArray();
		if (type.equals("aa")) {
			try {
				ids = new JSONArray(req.param("aaMemberIds"));
			} catch (Exception e) {
				throw new Fail("请选择参与人员");
			}
			List<String> known = new ArrayList<>();
			for (JSONObject t : Tours.travellers(req.state(), tour)) known.add(t.optString("orderItemId"));
			for (int i = 0; i < ids.length(); i++) {
				if (!known.contains(ids.optString(i))) throw new Fail("参与人员不在此团");
			}
			if (ids.length() == 0) throw new Fail("请选择参与人员");
		} else if (type.equals("company") && !req.param("resourceId").equals("-1")
				&& req.state().find("resources", "id", req.param("resourceId")) == null) {
			throw new Fail("请选择关联资源");
		}
		JSONObject bill;
		if (req.param("id").isEmpty()) {
			bill = State.obj("id", req.state().newId("B"), "type", type, "dealPerson", req.session().optString("userId"));
			req.state().add("bills", bill);
		} else {
			bill = bill(req, type);
		}
		State.put(bill, "tourId", tour.optString("id"));
		State.put(bill, "dealCategory", category);
		State.put(bill, "dealType", req.param("dealType"));
		State.put(bill, "dealDate", req.param("dealDate"));
		State.put(bill, "dealMoney", text(money));
		State.put(bill, "dealDetail", req.param("dealDetail"));
		State.put(bill, "resourceId", type.equals("company") ? req.param("resourceId") : "");
		State.put(bill, "payType", category.equals("pay") ? req.param("payType") : "");
		if (type.equals("aa")) State.put(bill, "dealMemberList", ids);
		return State.obj("id", bill.optString("id"), "info", "提交成功");
	}

	/** A tour of the session's club (param tourId), or a failure. */
	static JSONObject tour(Request req, String id) {
		JSONObject tour = req.state().find("tours", "id", id);
		if (tour == null || !tour.optString("clubId").equals(req.clubId())) throw new Fail("团队不存在");
		return tour;
	}

	/** The bill of param id with the given type, in a tour of the session's club. */
	static JSONObject bill(Request req, String type) {
		JSONObject b = req.state().find("bills", "id", req.param("id"));
		if (b == null || !b.optString("type").equals(type)) throw new Fail("记录不存在");
		tour(req, b.optString("tourId"));
		return b;
	}

	static List<JSONObject> bills(State state, String tourId, String type) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject b : state.where("bills", "tourId", tourId)) {
			if (type == null || b.optString("type").equals(type)) rows.add(b);
		}
		return rows;
	}

	/** The tour's income and pay over all its bills. */
	static JSONObject totals(State state, String tourId) {
		BigDecimal income = BigDecimal.ZERO, pay = BigDecimal.ZERO;
		for (JSONObject b : bills(state, tourId, null)) {
			BigDecimal m = amount(b);
			if (b.optString("dealCategory").equals("income")) income = income.add(m);
			else pay = pay.add(m);
		}
		return State.obj("totalIncome", text(income), "totalPay", text(pay));
	}

	static JSONObject withTotals(State state, JSONObject tour, String key, List<JSONObject> rows) {
		JSONObject out = totals(state, tour.optString("id"));
		return State.put(out, key, rows);
	}

	static JSONArray members(JSONObject bill) {
		JSONArray ids = bill.optJSONArray("dealMemberList");
		return ids == null ? new JSONArray() : ids;
	}

	static BigDecimal amount(JSONObject bill) {
		try {
			return new BigDecimal(bill.optString("dealMoney"));
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	/** One member's part of an AA bill, to the cent. */
	static BigDecimal share(JSONObject bill) {
		int n = Math.max(1, members(bill).length());
		return amount(bill).divide(BigDecimal.valueOf(n), 2, RoundingMode.HALF_UP);
	}

	static BigDecimal signed(JSONObject bill, BigDecimal value) {
		return bill.optString("dealCategory").equals("income") ? value : value.negate();
	}

	/** "0" for zero, else the plain number without trailing zeros ("12.5", "-100"). */
	static String text(BigDecimal value) {
		return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
	}

	static String payWayName(State state, JSONObject bill) {
		JSONObject way = state.find("dealTypes", "value", bill.optString("dealType"));
		return way == null ? bill.optString("dealType") : way.optString("name");
	}

	static String person(State state, JSONObject bill) {
		JSONObject user = state.find("users", "id", bill.optString("dealPerson"));
		return user == null ? "" : user.optString("realName");
	}

	static String travellerName(State state, JSONObject bill, String orderItemId) {
		JSONObject tour = state.find("tours", "id", bill.optString("tourId"));
		for (JSONObject t : tour == null ? new ArrayList<JSONObject>() : Tours.travellers(state, tour)) {
			if (t.optString("orderItemId").equals(orderItemId)) return t.optString("realName");
		}
		return "";
	}
}
