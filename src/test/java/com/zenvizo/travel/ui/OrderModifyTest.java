/*
 * Robolectric tests of OrderModify, opened for order O1001. One test changes the order status with
 * a message, and the other adds a fee line after the screen's input checks. Each save is checked
 * in the stub server's stored order. A successful save finishes the screen and sets FlagHolder's
 * first flag, which the tests clear again because the singleton outlives a test.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.session.FlagHolder;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.manager.PropertyConfig;
import server.State;

public class OrderModifyTest extends AppRun {

	@Before
	public void login() {
		// open does no login of its own, so any caller needs this token to be stored first.
		PropertyConfig.setGuideToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
	}

	/** Opened as OrderDetails opens it (orderNo). */
	static OrderModify open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderModify.class).putExtra("orderNo", "O1001");
		return Robolectric.buildActivity(OrderModify.class, intent).setup().get();
	}

	private JSONObject order() {
		return server.state().find("orders", "orderNo", "O1001");
	}

	@Test
	public void changesTheStatusWithARemark() {
		OrderModify modify = open();
		Spinner states = modify.findViewById(R.id.sp_select_state);
		// The spinner is filled with five states and the current status label is filled as well;
		// both must be in place before a selection counts.
		waitFor(() -> states.getCount() == 5 && ((TextView) modify.findViewById(R.id.tv_order_state)).length() > 0);
		assertTrue(texts(modify.findViewById(R.id.container)).startsWith("陈静 13900000001 | 已付款 | "));
		// Position 3 of the five states is saved as FINISHED.
		states.setSelection(3);
		((EditText) modify.findViewById(R.id.ed_msg)).setText("行程结束");
		// Saving stores the message in the order's historyList along with the new status.
		modify.findViewById(R.id.tv_save).performClick();
		waitFor(modify::isFinishing);
		assertEquals("修改成功~", ShadowToast.getTextOfLatestToast());
		assertEquals("FINISHED", order().optString("orderStatus"));
		assertTrue(order().optJSONArray("historyList").toString().contains("行程结束"));
		assertTrue(FlagHolder.getInstance().isFirstFlag());
		FlagHolder.getInstance().setFirstFlag(false);
	}

	@Test
	public void addsAFeeAfterItsChecks() {
		OrderModify modify = open();
		((RadioButton) modify.findViewById(R.id.rb_order_cost)).setChecked(true);
		waitFor(() -> modify.findViewById(R.id.tv_cost_list) != null && ((TextView) modify.findViewById(R.id.tv_cost_list)).length() > 0);
		// The cost list repeats the order's prices, one line per price type.
		assertEquals("成人:1280.00*1\n儿童:680.00*1", ((TextView) modify.findViewById(R.id.tv_cost_list)).getText().toString());
		((EditText) modify.findViewById(R.id.ed_category)).setText("保险");
		((EditText) modify.findViewById(R.id.ed_amount)).setText("20");
		// With the count left empty, saving is refused with the required-info toast.
		modify.findViewById(R.id.tv_save).performClick();
		assertEquals("请填写必要信息", ShadowToast.getTextOfLatestToast());
		((EditText) modify.findViewById(R.id.ed_count)).setText("0");
		// A count of 0 is refused with the awaited count toast; the screen stays open, and
		// fundList still has two entries.
		modify.findViewById(R.id.tv_save).performClick();
		waitFor(() -> "数量不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(modify.isFinishing());
		assertEquals(2, order().optJSONArray("fundList").length());

		((EditText) modify.findViewById(R.id.ed_count)).setText("2");
		modify.findViewById(R.id.tv_save).performClick();
		waitFor(modify::isFinishing);
		// The new fee is stored with its values as strings, and with an empty remark when none was
		// typed.
		assertTrue(order().optJSONArray("fundList").toString().contains("{\"feeType\":\"保险\",\"amount\":\"20\",\"quantity\":\"2\",\"remark\":\"\"}"));
		FlagHolder.getInstance().setFirstFlag(false);
	}
}
