/*
 * Changes order O1001 from its detail screen through ModifyOrderActivity, which @Before opens. One
 * test sets the order status from OrderStatusListActivity, with a remark. The other adds a fee
 * line after an amount finer than a cent is refused. Each test checks the server order and then
 * the detail text on returning to it.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

/** A tall screen, so that every row of the order lists is laid out. */
@Config(qualifiers = "h2000dp")
public class ModifyOrderActivityTest extends AppRun {
	/**
	 * The detail's controller is kept so that each test can return to it after modify finishes.
	 */
	private ActivityController<OrderDetailActivity> detail;
	private ModifyOrderActivity modify;

	@Before
	public void openFromDetail() {
		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
		detail = OrderDetailActivityTest.open("orderId", "O1001");
		detail.get().findViewById(R.id.tv_modify_order).performClick();
		modify = next(detail.get());
	}

	private JSONObject order() {
		return server.state().find("orders", "orderNo", "O1001");
	}

	@Test
	public void changesTheStatusWithARemark() {
		assertTrue(texts(modify.findViewById(R.id.ly_status)).contains("联系人 : 陈静 | 订单状态 : 已付款"));
		modify.findViewById(R.id.tv_status_save).performClick();
		// Saving before any status is chosen is refused locally with a toast, and nothing is sent.
		assertEquals("请选择订单状态", ShadowToast.getTextOfLatestToast());

		modify.findViewById(R.id.tv_select_order_status).performClick();
		OrderStatusListActivity statuses = next(modify);
		GridView grid = statuses.findViewById(R.id.gv_label);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		assertEquals("待确认 | 已确认 | 已付款 | 已完成 | 已取消 | ", texts(grid));
		// Grid position 3 is the fourth label, completed, which the server stores as FINISHED.
		shadowOf(grid).performItemClick(3);
		// Robolectric does not pass results between activities, so the status list's result is
		// delivered to modify by hand.
		shadowOf(modify).receiveResult(statuses.getIntent(), Activity.RESULT_OK, shadowOf(statuses).getResultIntent());
		assertEquals("已完成", ((TextView) modify.findViewById(R.id.tv_select_order_status)).getText().toString());
		((TextView) modify.findViewById(R.id.ed_status_remark)).setText("行程结束");
		modify.findViewById(R.id.tv_status_save).performClick();
		waitFor(modify::isFinishing);
		assertEquals("修改订单状态成功", ShadowToast.getTextOfLatestToast());
		assertEquals("FINISHED", order().optString("orderStatus"));

		String shown = OrderDetailActivityTest.backTo(detail);
		assertTrue(shown, shown.contains("订单状态 : 已完成") && shown.contains("备注内容:行程结束"));
	}

	@Test
	public void addsAFeeAfterTheAmountChecks() {
		((RadioButton) modify.findViewById(R.id.rb_navigation_right)).setChecked(true);
		waitFor(() -> texts(modify.findViewById(R.id.ly_found)).contains("成人 : 1 x 1280 | 备注 :  | 儿童 : 1 x 680"));
		((TextView) modify.findViewById(R.id.ed_found_category)).setText("保险");
		((TextView) modify.findViewById(R.id.ed_found_money)).setText("20.125");
		((TextView) modify.findViewById(R.id.ed_found_count)).setText("2");
		modify.findViewById(R.id.tv_found_save).performClick();
		assertEquals("金额最小单位为分,请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(modify.isFinishing());

		((TextView) modify.findViewById(R.id.ed_found_money)).setText("20.5");
		modify.findViewById(R.id.tv_found_save).performClick();
		waitFor(modify::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// fundList grows from 2 to 3: the adult and child lines plus the new fee.
		assertEquals(3, order().optJSONArray("fundList").length());

		String shown = OrderDetailActivityTest.backTo(detail);
		// Total: 1280 + 680 = 1960, plus 20.5 × 2 = 41, gives 2001. Unpaid is shown as 1001.00, so
		// 1000 counts as paid.
		assertTrue(shown, shown.contains("保险 : 20.5 X 2") && shown.contains("总金额 : 2001元") && shown.contains("未付金额 : 1001.00元"));
	}
}
