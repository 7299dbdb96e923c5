/*
 * Tests ApplyActivity, the tour sign-up form. Each picker it starts is built with next, its list
 * is waited on and tapped, and its result is fed back with receiveResult. The first test comes
 * from the route list, fills date, counts, contact and pickup address, and checks the saved order,
 * the follow-up traveller screen and the order list. The second test opens the form for a group
 * tour, walks through each validation message, and then shows that a full date is refused while
 * the form and the order count stay unchanged.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.AaMember;
import app.model.Route;
import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

/**
 * A ListView creates child views only for the rows that fit, so a very tall screen lets getChildAt
 * and getChildCount reach the rows the tests tap.
 */
@Config(qualifiers = "h3000dp")
public class ApplyActivityTest extends AppRun {

	/** Opens the picker the form started, waits for its list, taps a row and hands the result back. */
	private static void pickFrom(ApplyActivity apply, int listId, int position) {
		Activity picker = next(apply);
		AdapterView<?> list = picker.findViewById(listId);
		// The picker's rows come from the server, so the test waits until the tapped position
		// exists as a child.
		waitFor(() -> list.getChildCount() > position);
		shadowOf(list).performItemClick(position);
		waitFor(picker::isFinishing);
		// Feeding the picker's result code and intent back through the request ApplyActivity
		// started stands in for what Android does when the picker finishes.
		shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
	}

	private static void tap(Activity screen, int id, int times) {
		for (int i = 0; i < times; i++) {
			screen.findViewById(id).performClick();
		}
	}

	private static String toastAfterApply(ApplyActivity apply) {
		apply.findViewById(R.id.tv_apply).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void appliesForARouteTourAndTheOrderIsListed() {
		RouteCategoryActivity routes = RouteCategoryActivityTest.open(server);
		((ListView) routes.findViewById(R.id.lv_route)).getChildAt(0).findViewById(R.id.tv_apply).performClick();
		ApplyActivity apply = next(routes);
		// Without a date the form refuses first with the date message.
		assertEquals("请选择活动时间", toastAfterApply(apply));
		apply.findViewById(R.id.ly_date).performClick();
		pickFrom(apply, R.id.gv_date, 0);
		tap(apply, R.id.tv_adult_plus, 2);
		tap(apply, R.id.tv_child_plus, 1);
		apply.findViewById(R.id.tv_contacts).performClick();
		// Traveller row 2 fills the contact as 赵强 with phone 13900000003, which the checks below
		// rely on.
		pickFrom(apply, R.id.lv_travellers, 2);
		apply.findViewById(R.id.tv_select_address).performClick();
		pickFrom(apply, R.id.lv_list, 1);
		((EditText) apply.findViewById(R.id.ed_remark)).setText("靠过道");
		assertTrue(texts(apply.getWindow().getDecorView()).contains("2027-01-10 | 成人 | - | 2 | + | 儿童 | - | 1 | +"));
		assertEquals("13900000003", ((EditText) apply.findViewById(R.id.ed_phone)).getText().toString());
		assertEquals("火车东站", ((TextView) apply.findViewById(R.id.tv_address)).getText().toString());

		apply.findViewById(R.id.tv_apply).performClick();
		// Applying opens a confirm dialog, and the order is sent only after its tv_sure is tapped.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
		waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
		// Index 3 is the new order, because the server starts with three orders, as the second
		// test's final count shows.
		JSONObject order = server.state().rows("orders").get(3);
		assertEquals("T1", order.optString("tourId"));
		assertEquals("赵强", order.optString("contactName"));
		assertEquals("火车东站", order.optString("startAddress"));
		assertEquals("靠过道", order.optString("contactRemark"));
		// The fees list prices one line per type: 2 adults at 1280 and 1 child at 680, 2×1280+680
		// = 3240, the total the order list shows below.
		assertEquals("[{\"feeType\":\"成人\",\"amount\":\"1280\",\"quantity\":\"2\",\"remark\":\"\"},"
				+ "{\"feeType\":\"儿童\",\"amount\":\"680\",\"quantity\":\"1\",\"remark\":\"\"}]", order.optJSONArray("fundList").toString());
		String orderNo = order.optString("orderNo");

		// After success a second dialog appears; confirming it opens TravellerListActivity for the
		// new order.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
		TravellerListActivity travellers = next(apply);
		assertEquals(orderNo, travellers.getIntent().getStringExtra("orderId"));
		Context context = RuntimeEnvironment.getApplication();
		OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, new Intent(context, OrderListActivity.class)).setup().get();
		ListView orderRows = orders.findViewById(R.id.lv_orders);
		waitFor(() -> texts(orderRows).contains("订单人 : 赵强 | 0/3240RMB"));
	}

	@Test
	public void checksTheFormAndKeepsItWhenTheTourIsFull() {
		Context context = RuntimeEnvironment.getApplication();
		TravelPrefs.setToken(context, server.login("13800000001", State.md5Hex("guide123")));
		AaMember tour = new AaMember();
		tour.setGroupId("T1");
		tour.setStartDate("2027-01-10");
		tour.setTitle("黄山三日游 1月10日团");
		Intent intent = new Intent(context, ApplyActivity.class).putExtra("route", new Route("", "", "", "", tour.getTitle()))
				.putExtra("from", "group").putExtra("currentTour", tour);
		ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
		// The checks come in a fixed order: the head count must be above zero, then the name must
		// be filled, then the phone must be valid. The ten-digit number below is refused, and the
		// eleven-digit one is accepted.
		assertEquals("人数不能为0", toastAfterApply(apply));
		tap(apply, R.id.tv_adult_plus, 1);
		assertEquals("姓名不能为空", toastAfterApply(apply));
		((EditText) apply.findViewById(R.id.ed_name)).setText("钱多");
		((EditText) apply.findViewById(R.id.ed_phone)).setText("1390000009");
		assertEquals("请正确输入手机号码", toastAfterApply(apply));
		((EditText) apply.findViewById(R.id.ed_phone)).setText("13900000099");

		apply.findViewById(R.id.ly_date).performClick();
		// Date row 1 is 2027-02-14, the tour the server reports as full.
		pickFrom(apply, R.id.gv_date, 1);
		assertEquals("2027-02-14", ((TextView) apply.findViewById(R.id.tv_group_date)).getText().toString());
		apply.findViewById(R.id.tv_apply).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
		waitFor(() -> "该活动已满员".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(apply.isFinishing());
		// The refusal adds no order, so the count stays at the three seeded orders.
		assertEquals(3, server.state().rows("orders").size());
	}
}
