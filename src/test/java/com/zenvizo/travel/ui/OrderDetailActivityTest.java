/*
 * Robolectric tests of OrderDetailActivity against the stub server. Each test logs in, launches
 * the activity with an intent that names an order, waits for the reply to fill orderList, then
 * checks the rendered rows and the intents, dialogs and toasts that its buttons produce. open and
 * backTo are static so other tests can reuse the same launch and reload steps, and both depend on
 * the login having been done first. The logged-in account decides which orders the server returns,
 * as the other-club test shows. The tall-screen qualifier matters because a row's views can only
 * be found once the row is laid out.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

/** A tall screen, so that every row of the order lists is laid out. */
@Config(qualifiers = "h2000dp")
public class OrderDetailActivityTest extends AppRun {

	@Before
	public void login() {
		// The password goes through State.md5Hex before login, and the returned token is stored in
		// TravelPrefs, giving the later requests this guide's session.
		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
	}

	/** The detail as the order list opens it (from "orderlist", orderId), loaded. */
	static ActivityController<OrderDetailActivity> open(String key, String value) {
		// The "from" extra follows the key: an orderId launch is tagged "orderlist", and any other
		// key, such as orderItemId, is tagged "group".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
				.putExtra("from", key.equals("orderId") ? "orderlist" : "group").putExtra(key, value);
		// setup() runs the lifecycle through resume, which starts the load. The non-empty
		// orderList is the sign that the load finished, so this helper only suits orders that do
		// load.
		ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
		waitFor(() -> controller.get().orderList.size() > 0);
		return controller;
	}

	/** Leaves the detail for a screen that saved, then comes back: the detail reloads. */
	static String backTo(ActivityController<OrderDetailActivity> controller) {
		// Pausing then resuming replays the return from an edit screen, and the same non-empty
		// wait marks the reload as done before the rows are read.
		controller.pause().resume();
		waitFor(() -> controller.get().orderList.size() > 0);
		return texts(controller.get().findViewById(R.id.lv_order));
	}

	@Test
	public void showsTheOrderAndOpensItsEditScreens() {
		OrderDetailActivity detail = open("orderId", "O1001").get();
		String shown = texts(detail.findViewById(R.id.lv_order));
		// The amounts trace the order: 1280 X 1 plus 680 X 1 gives 1960, and the single payment of
		// 1000 leaves 960.00 unpaid.
		for (String text : new String[] { "黄山三日游", "活动日期 : 2027-01-10", "订单状态 : 已付款", "成人 : 1280 X 1", "儿童 : 680 X 1",
				"陈静 | 2026-11-21 | 工商银行 6222****1234 | 1000", "总金额 : 1960元", "未付金额 : 960.00元", "13900000001", "周小宝",
				"备注人:张伟 | 时间:2026-11-21 10:00 | 备注内容:已收定金" }) {
			assertTrue(text + " in " + shown, shown.contains(text));
		}

		// Each button is clicked in turn and getNextStartedActivity takes the intent it started,
		// so every assertion must directly follow its own click.
		detail.findViewById(R.id.tv_remark).performClick();
		Intent remark = shadowOf(detail).getNextStartedActivity();
		assertEquals(RemarkActivity.class.getName(), remark.getComponent().getClassName());
		assertEquals("O1001", remark.getStringExtra("id"));
		detail.findViewById(R.id.tv_money).performClick();
		Intent money = shadowOf(detail).getNextStartedActivity();
		// The unpaid amount is passed on as the formatted string "960.00", not as a number.
		assertEquals("960.00", money.getStringExtra("unpay"));
		detail.findViewById(R.id.tv_modify_order).performClick();
		assertEquals(ModifyOrderActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// The contact and traveller edit buttons live inside list rows, so they are looked up
		// under lv_order rather than on the activity.
		detail.findViewById(R.id.lv_order).findViewById(R.id.tv_contacts_modify).performClick();
		assertEquals("O1001", shadowOf(detail).getNextStartedActivity().getStringExtra("orderId"));
		detail.findViewById(R.id.lv_order).findViewById(R.id.tv_visitor_modify).performClick();
		assertEquals(TravellerListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aGroupMembersOrderIsCancelledAfterConfirming() {
		// Opening by orderItemId takes the group path; item OI3 leads to order O1002, whose stored
		// status the cancel changes.
		ActivityController<OrderDetailActivity> controller = open("orderItemId", "OI3");
		OrderDetailActivity detail = controller.get();
		assertTrue(texts(detail.findViewById(R.id.lv_order)).contains("订单状态 : 待确认"));
		detail.findViewById(R.id.tv_order_cancel).performClick();
		// Cancel first shows a confirm dialog, and the order is only cancelled once its sure
		// button is clicked.
		assertEquals("您确定取消此订单？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
		// Both the success toast and a refilled orderList are awaited, because the detail reloads
		// the order after cancelling.
		waitFor(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()) && detail.orderList.size() > 0);
		assertEquals("CANCEL_REGISTE", server.state().find("orders", "orderNo", "O1002").optString("orderStatus"));
		assertTrue(texts(detail.findViewById(R.id.lv_order)).contains("订单状态 : 已取消"));
		// A cancelled order hides its own cancel button.
		assertEquals(View.GONE, detail.findViewById(R.id.tv_order_cancel).getVisibility());
	}

	@Test
	public void anOrderOfAnotherClubIsNotShown() {
		// The activity is built directly rather than through open, because open waits for a
		// non-empty orderList and an order of another club never fills it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("from", "orderlist").putExtra("orderId", "O2001");
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
		// The error layout turning visible marks the failed load, and the toast then carries the
		// not-found message.
		waitFor(() -> detail.findViewById(R.id.network_error_layout).getVisibility() == View.VISIBLE);
		assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(texts(detail.findViewById(R.id.lv_order)).contains("莫干山"));
	}
}
