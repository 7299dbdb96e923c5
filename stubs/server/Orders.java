/*
 * Stand-in for the app's backend: orders of the session's club (state "orders"), with their
 * travellers, fees (fundList), payments (detailList), refunds (reDetailList), remarks
 * (historyList) and status (a value of state "orderStatuses"). Amounts are computed:
 * total = sum of fee amount x quantity, paid = payments less refunds. Gen B posts to the same
 * paths with payDate and waitCancel, taken here as payerDate and CANCEL_REGISTE.
 */
package server;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Orders {
	static void register(StubServer server) {
		server.on("/app/order/list", Orders::list);
		server.on("/app/order/byTour/list", Orders::list);
		server.on("/app/order/status/manage", req -> {
			JSONObject order = order(req);
			JSONObject status = req.state().find("orderStatuses", "value", order.optString("orderStatus"));
			return State.obj("orderStatusInfo", State.obj("contactMobile", order.optString("contactMobile"), "orderStatus", order.optString("orderStatus"),
					"orderStatusName", status == null ? "" : status.optString("name"), "createOrderName", order.optString("contactName")));
		});
		server.on("/app/order/fund/list", req -> State.obj("orderFundList", rows(order(req), "fundList")));
		server.on("/app/order/orderItem/list", Orders::relative);
		server.on("/app/order/status/list", req -> State.obj("orderStatusList", statuses(req)));
		server.on("/app/order/detail/list", req -> {
			JSONObject order = order(req), detail = detail(req, order);
			return State.obj("orderDetailInfo", detail, "order", genB(req, order, detail));
		});
		server.on("/app/order/status/update", req -> {
			JSONObject order = order(req);
			String value = req.param("orderStatus").equals("waitCancel") ? "CANCEL_REGISTE" : req.param("orderStatus");
			if (req.state().find("orderStatuses", "value", value) == null) throw new Fail("订单状态不存在");
			State.put(order, "orderStatus", value);
			if (!req.param("remark").trim().isEmpty()) remark(req, order);
			return null;
		});
		server.on("/app/order/fund/save", req -> {
			JSONObject order = order(req);
			if (req.param("feeType").trim().isEmpty()) throw new Fail("类别不能为空");
			amount(req.param("amount"));
			if (!req.param("quantity").matches("[1-9][0-9]*")) throw new Fail("数量不正确");
			rows(order, "fundList").put(State.obj("feeType", req.param("feeType"), "amount", req.param("amount"),
					"quantity", req.param("quantity"), "remark", req.param("remark")));
			return null;
		});
		server.on("/app/order/contact/update", req -> {
			JSONObject order = order(req);
			if (req.param("contactName").trim().isEmpty()) throw new Fail("请输入姓名");
			for (String key : new String[] { "contactName", "contactMobile", "contactRemark", "contactNickName", "contactEmail" }) {
				if (req.has(key)) State.put(order, key, req.param(key));
			}
			return null;
		});
		server.on("/app/order/remark/save", req -> {
			JSONObject order = order(req);
			if (req.param("remark").trim().isEmpty()) throw new Fail("备注不能为空");
			remark(req, order);
			return null;
		});
		server.on("/app/order/orderDetail/save", req -> {
			JSONObject order = order(req);
			amount(req.param("amount"));
			JSONObject account = req.state().find("clubAccounts", "clubAccountId", req.param("clubAccountId"));
			if (account == null || !account.optString("clubId").equals(req.clubId())) throw new Fail("收款账户不存在");
			String date = req.has("payDate") ? req.param("payDate") : req.param("payerDate");
			if (req.param("payName").trim().isEmpty() || date.isEmpty()) throw new Fail("请填写付款人和收款时间");
			rows(order, "detailList").put(State.obj("amount", req.param("amount"), "payerDate", date, "payerName", req.param("payName"),
					"bankName", account.optString("bankName"), "clubAccountId", account.optString("clubAccountId"), "remark", req.param("remark")));
			return null;
		});
		server.on("/app/order/orderReDetail/save", req -> {
			JSONObject order = order(req);
			if (amount(req.param("amount")).compareTo(paid(order)) > 0) throw new Fail("退款金额不能大于已付金额");
			if (req.param("reFundName").trim().isEmpty()) throw new Fail("请输入退款人姓名");
			rows(order, "reDetailList").put(State.obj("amount", req.param("amount"), "payerDate", LocalDate.now().toString(),
					"payerName", req.param("reFundName"), "remark", req.param("remark")));
			return null;
		});
		server.on("/app/order/clubAccount/list", req -> State.obj("clubAccountList", req.state().where("clubAccounts", "clubId", req.clubId())));
		server.on("/app/order/startAddress/byOrder", req -> addresses(req, order(req).optString("tourId")));
		server.on("/app/order/startAddress/byTour", req -> addresses(req, req.param("tourId")));
		server.on("/app/tour/dealType/get", req -> {
			req.session();
			return State.obj("dealTypeList", req.state().list("dealTypes"));
		});
	}

	/** The club's orders, newest first, filtered by searchInfo (order no, contact, route) and orderStatus (a value), paged. */
	static JSONObject list(Request req) {
		State state = req.state();
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject order : state.where("orders", "clubId", req.clubId())) {
			JSONObject o = summary(state, order);
			if ((req.param("orderStatus").isEmpty() || req.param("orderStatus").equals(order.optString("orderStatus")))
					&& (req.param("tourId").isEmpty() || req.param("tourId").equals(order.optString("tourId")))
					&& State.matches(o, req.param("searchInfo"), "orderNo", "orderUser", "routeName")) rows.add(o);
		}
		rows.sort(Comparator.comparing((JSONObject o) -> o.optString("createDate")).reversed());
		List<JSONObject> page = State.page(rows, req), types = new ArrayList<>();
		for (JSONObject t : state.rows("routeTypes")) types.add(State.obj("routeTypeId", t.optString("id"), "name", t.optString("name")));
		return State.obj("orderList", page, "totalCount", rows.size(), "result", State.obj("orderList", page, "icoTypeList", types));
	}

	/** Gen B's order detail (data.order) from Gen A's: payDate for payerDate, amounts as numbers, paymentRatio a fraction. */
	static JSONObject genB(Request req, JSONObject order, JSONObject detail) {
		JSONObject info = detail.optJSONObject("orderInfo");
		List<JSONObject> pays = new ArrayList<>(), relatives = new ArrayList<>();
		for (JSONObject pay : each(rows(order, "detailList"))) pays.add(State.obj("payDate", pay.optString("payerDate"), "bankName", pay.optString("bankName"),
				"amount", pay.optString("amount"), "payerName", pay.optString("payerName")));
		for (JSONObject item : each(rows(order, "travellerList"))) {
			JSONObject p = req.state().find("contacts", "relativeId", item.optString("relativeId"));
			if (p == null) p = new JSONObject();
			relatives.add(State.obj("relativeId", item.optString("orderItemId"), "realName", p.optString("realName"), "nickName", p.optString("nickName"),
					"gender", p.optString("gender"), "mobile", p.optString("mobile")));
		}
		BigDecimal total = total(order), paid = paid(order);
		JSONObject out = State.obj("appOrderAccountDetailList", pays, "appOrderFundList", rows(order, "fundList"), "appOrderHistoryDtoList", rows(order, "historyList"),
				"appRelativeDtoList", relatives, "loginUserRole", info.optInt("loginUserRole"), "payAmount", paid, "totalAmount", total,
				"paymentRatio", total.signum() == 0 ? 0 : paid.divide(total, 4, java.math.RoundingMode.HALF_UP));
		for (String key : new String[] { "orderStatus", "routeName", "startDate" }) State.put(out, key, info.optString(key));
		for (String key : new String[] { "contactEmail", "contactMobile", "contactName", "contactNickName", "contactRemark" }) State.put(out, key, order.optString(key));
		return out;
	}

	/** Gen B's traveller list of an order (personnelInfoList): the order's contact and its travellers with their certificates. */
	static JSONObject personnel(JSONObject order, List<JSONObject> travellers, String passType) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject t : travellers) {
			JSONObject p = t.optJSONObject("relativeInfo"), c = t.optJSONObject("certificateInfo");
			rows.add(State.obj("orderItemId", t.optString("orderItemId"), "relativeType", t.optString("travelType"), "birthDate", c.optString("birthDate"),
					"expireDate", c.optString("expireDate"), "gender", p.optString("gender"), "mobile", p.optString("mobile"), "nickName", p.optString("nickName"),
					"realName", p.optString("realName"), "passNum", c.optString("passNum"), "passRealName", p.optString("realName"), "passType", c.optString("passType"),
					"pinyinName", (c.optString("pinyinFirstName") + " " + c.optString("pinyinLastName")).trim(), "remark", c.optString("remark")));
		}
		return State.obj("mobile", order.optString("contactMobile"), "email", order.optString("contactEmail"), "nickName", order.optString("contactNickName"),
				"realName", order.optString("contactName"), "defaultPassType", passType, "appRelativeCertificateDtoList", rows);
	}

	/** Gen B's traveller of an order item (ModifyTourist): the contact with the item's certificate. */
	static JSONObject relative(Request req) {
		JSONObject order = order(req), item = item(order, req.param("orderItemId"));
		JSONObject p = req.state().find("contacts", "relativeId", item.optString("relativeId"));
		if (p == null) p = new JSONObject();
		JSONObject c = Contacts.certificate(p, item.optString("certificateId"), "");
		if (c == null) c = new JSONObject();
		JSONObject out = State.obj("relativeId", p.optString("relativeId"), "travelType", item.optString("travelType"), "orderNo", order.optString("orderNo"),
				"birthDate", c.optString("birthday"), "certificateStatusFlg", c.optBoolean("certificateStatusFlg"));
		for (String key : new String[] { "realName", "gender", "nickName", "mobile" }) State.put(out, key, p.optString(key));
		for (String key : new String[] { "pinyinFirstName", "pinyinLastName", "passNum", "expireDate", "remark", "certificateId", "passType" }) State.put(out, key, c.optString(key));
		return State.obj("relativeInfo", out);
	}

	static JSONArray statuses(Request req) {
		req.session();
		return req.state().list("orderStatuses");
	}

	/** The order named by orderNo, or holding traveller orderItemId, in the session's club. */
	static JSONObject order(Request req) {
		for (JSONObject order : req.state().where("orders", "clubId", req.clubId())) {
			if (req.has("orderNo") ? order.optString("orderNo").equals(req.param("orderNo"))
					: req.has("orderItemId") && item(order, req.param("orderItemId")) != null) return order;
		}
		throw new Fail("订单不存在");
	}

	static JSONObject item(JSONObject order, String orderItemId) {
		for (JSONObject item : each(rows(order, "travellerList"))) {
			if (item.optString("orderItemId").equals(orderItemId)) return item;
		}
		return null;
	}

	/** The list row of an order: orderNo, orderStatus (name), orderStatusCd, orderUser, amounts, routeName, startDate. */
	static JSONObject summary(State state, JSONObject order) {
		JSONObject tour = state.find("tours", "id", order.optString("tourId"));
		if (tour == null) tour = new JSONObject();
		JSONObject route = state.find("routes", "id", tour.optString("routeId"));
		JSONObject status = state.find("orderStatuses", "value", order.optString("orderStatus"));
		return State.obj("orderNo", order.optString("orderNo"), "orderStatus", status == null ? order.optString("orderStatus") : status.optString("name"),
				"orderStatusCd", order.optString("orderStatus"), "orderUser", order.optString("contactName"),
				"payAmount", text(paid(order)), "totalAmount", text(total(order)), "createDate", order.optString("createDate"),
				"routeName", route == null ? tour.optString("title") : route.optString("title"), "startDate", tour.optString("startDate"));
	}

	/**
	 * orderDetailInfo: orderInfo (summary with loginUserRole: 1 the tour's manager, 2 a leader, 4
	 * the order's maker, else 0), contactInfo, relativeList, historyList, fundList and detailInfo
	 * {detailList, reDetailList}.
	 */
	static JSONObject detail(Request req, JSONObject order) {
		State state = req.state();
		JSONObject info = summary(state, order);
		JSONObject tour = state.find("tours", "id", order.optString("tourId"));
		JSONArray roles = tour == null ? new JSONArray() : Tours.roles(tour, req.session().optString("userId"));
		State.put(info, "loginUserRole", State.contains(roles, "2") ? 1 : State.contains(roles, "1") ? 2
				: order.optString("createdBy").equals(req.session().optString("userId")) ? 4 : 0);
		List<JSONObject> relatives = new ArrayList<>();
		for (JSONObject item : each(rows(order, "travellerList"))) {
			JSONObject person = state.find("contacts", "relativeId", item.optString("relativeId"));
			relatives.add(State.obj("orderItemId", item.optString("orderItemId"), "relativeId", item.optString("relativeId"),
					"realName", person == null ? item.optString("realName") : person.optString("realName"), "startAddress", item.optString("startAddress")));
		}
		return State.obj("orderInfo", info, "contactInfo", State.obj("contactName", order.optString("contactName"),
				"contactMobile", order.optString("contactMobile"), "relativeId", order.optString("relativeId")),
				"relativeList", relatives, "historyList", rows(order, "historyList"), "fundList", rows(order, "fundList"),
				"detailInfo", State.obj("detailList", rows(order, "detailList"), "reDetailList", rows(order, "reDetailList")));
	}

	static JSONObject addresses(Request req, String tourId) {
		req.session();
		JSONArray names = req.state().get("tours", "id", tourId).optJSONArray("startAddresses");
		List<JSONObject> rows = new ArrayList<>();
		for (int i = 0; names != null && i < names.length(); i++) rows.add(State.obj("name", names.optString(i)));
		return State.obj("startAddressList", rows);
	}

	static void remark(Request req, JSONObject order) {
		rows(order, "historyList").put(State.obj("remarkDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
				"remark", req.param("remark"), "remarkUser", req.user().optString("realName")));
	}

	/** A positive amount with at most two decimals, else an error answer. */
	static BigDecimal amount(String text) {
		try {
			BigDecimal amount = new BigDecimal(text.trim());
			if (amount.signum() > 0 && amount.scale() <= 2) return amount;
		} catch (NumberFormatException e) {
		}
		throw new Fail("金额不正确");
	}

	static BigDecimal total(JSONObject order) {
		BigDecimal sum = BigDecimal.ZERO;
		for (JSONObject fee : each(rows(order, "fundList"))) sum = sum.add(number(fee, "amount").multiply(number(fee, "quantity")));
		return sum;
	}

	static BigDecimal paid(JSONObject order) {
		BigDecimal sum = BigDecimal.ZERO;
		for (JSONObject pay : each(rows(order, "detailList"))) sum = sum.add(number(pay, "amount"));
		for (JSONObject back : each(rows(order, "reDetailList"))) sum = sum.subtract(number(back, "amount"));
		return sum;
	}

	static BigDecimal number(JSONObject row, String key) {
		try {
			return new BigDecimal(row.optString(key).trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	static String text(BigDecimal amount) {
		return amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
	}

	/** The order's named array, created empty when missing. */
	static JSONArray rows(JSONObject order, String key) {
		if (order.optJSONArray(key) == null) State.put(order, key, new JSONArray());
		return order.optJSONArray(key);
	}

	static List<JSONObject> each(JSONArray array) {
		List<JSONObject> rows = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) rows.add(array.optJSONObject(i));
		return rows;
	}
}
