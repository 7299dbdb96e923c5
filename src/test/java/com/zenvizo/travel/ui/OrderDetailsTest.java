/*
 * Robolectric tests of OrderDetails, the order screen opened with an orderNo. open logs in with
 * the given account, launches the screen and waits until the root view shows a status label, the
 * sign that the order has rendered. The tests then read every text under the root, drive the
 * remark popup and the buttons, and check both the screen and the stub server's stored order. next
 * clicks a button and reports the started activity's short class name with its extras, so one
 * string records both where the button goes and what it passes.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.session.FlagHolder;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.manager.PropertyConfig;
import server.State;

/** A tall screen, so that every row of the detail's lists is laid out. */
@Config(qualifiers = "h3000dp")
public class OrderDetailsTest extends AppRun {

	/** The detail as OrderFragment opens it (orderNo), loaded. */
	private OrderDetails open(String account, String password, String orderNo) {
		// The token is stored through PropertyConfig here, and the account is a parameter so that
		// the cancel test can act as a different user.
		PropertyConfig.setGuideToken(RuntimeEnvironment.getApplication(), server.login(account, State.md5Hex(password)));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetails.class).putExtra("orderNo", orderNo);
		OrderDetails detail = Robolectric.buildActivity(OrderDetails.class, intent).setup().get();
		waitFor(() -> texts(detail.findViewById(R.id.root)).contains("订单状态:"));
		return detail;
	}

	private String next(OrderDetails detail, int button) {
		detail.findViewById(button).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		// Bundle.toString lists extras in no fixed order, so callers that expect more than one
		// extra must accept either order.
		return intent.getComponent().getShortClassName() + " " + intent.getExtras().toString();
	}

	@Test
	public void showsTheOrderSavesARemarkAndOpensTheEditScreens() {
		OrderDetails detail = open("13800000001", "guide123", "O1001");
		String shown = texts(detail.findViewById(R.id.root));
		// The payment ratio is the paid amount over the total: 1000 / 1960 gives 51.02%.
		for (String text : new String[] { "黄山三日游 | 活动日期:2027-01-10 | 订单状态:已付款", "昵称:静静 | 姓名:陈静 | 电话:13900000001 | EMAIL:chenjing@example.com | 备注:靠窗座位",
				"旅客1 | 昵称:静静 | 姓名:陈静 | 性别:女 | 号码:13900000001", "旅客2 | 昵称:小宝 | 姓名:周小宝", "成人:1280.00*1 | 儿童:680.00*1",
				"已付金额:1000.00 | 总金额:1960.00 | 付款比例:51.02%", "支付人:陈静 | 支付日期:2026-11-21 | 银行:工商银行 6222****1234 | 支付金额:1000.00",
				"备注人:张伟 | 备注日期:2026-11-21 10:00 | 备注:已收定金", "备注 | 人员信息 | 收退款 | 修改" }) {
			assertTrue(text + " in " + shown, shown.contains(text));
		}

		detail.findViewById(R.id.tv_order_remark).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Opening the remark popup dims the activity window to alpha 0.3, and a successful commit
		// restores it to 1.
		assertEquals(0.3f, detail.getWindow().getAttributes().alpha, 0);
		// A commit with an empty field is refused with a toast, and the popup stays open for the
		// retry.
		pop.findViewById(R.id.tv_remark_commit).performClick();
		assertEquals("亲,不能为空~", ShadowToast.getTextOfLatestToast());
		((EditText) pop.findViewById(R.id.ed_remark)).setText("请带雨具");
		pop.findViewById(R.id.tv_remark_commit).performClick();
		// The new remark is signed by the logged-in guide with a date that varies per run, so only
		// the fixed parts of the entry are matched.
		waitFor(() -> texts(detail.findViewById(R.id.root)).contains("备注人:张伟 | 备注日期:") && texts(detail.findViewById(R.id.root)).contains("备注:请带雨具"));
		assertTrue(server.state().find("orders", "orderNo", "O1001").optJSONArray("historyList").toString().contains("请带雨具"));
		assertEquals(1f, detail.getWindow().getAttributes().alpha, 0);

		assertEquals(".ui.OrderPersonModify Bundle[{orderNo=O1001}]", next(detail, R.id.tv_order_personnel_msg));
		// The balance passed on is 1960 minus 1000, sent as the double 960.0, and the regex
		// accepts the two extras in either order.
		assertTrue(next(detail, R.id.tv_order_receive_refund).matches(".ui.ReceiveAndRefund Bundle\\[\\{(orderNo=O1001, order_balance=960.0|order_balance=960.0, orderNo=O1001)\\}\\]"));
		assertEquals(".ui.OrderModify Bundle[{orderNo=O1001}]", next(detail, R.id.tv_order_modify));
	}

	/** The order's maker (not on the tour's staff) may only cancel it; the current generation then shows it cancelled. */
	@Test
	public void itsMakerCancelsTheOrderAfterConfirming() {
		// Setting createdBy and tourId in the server state before the screen loads gives this
		// account the maker-only role that the test needs.
		JSONObject order = server.state().find("orders", "orderNo", "O1002");
		State.put(order, "createdBy", "U3");
		State.put(order, "tourId", "T2");
		OrderDetails detail = open("13800000003", "staff789", "O1002");
		// With that role the action row holds only the cancel button, so the root's texts end with
		// it.
		assertTrue(texts(detail.findViewById(R.id.root)).endsWith("取消订单 | "));
		detail.findViewById(R.id.tv_order_cancel_order).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
		// On success the screen finishes itself rather than reloading.
		waitFor(detail::isFinishing);
		assertEquals("订单申请取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals("CANCEL_REGISTE", order.optString("orderStatus"));
		assertTrue(FlagHolder.getInstance().isFirstFlag());
		// FlagHolder is a shared singleton, so its flag is reset to keep the next test from seeing
		// it set.
		FlagHolder.getInstance().setFirstFlag(false);
	}
}
