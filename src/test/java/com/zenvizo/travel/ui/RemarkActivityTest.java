/*
 * Checks the remark screen opened from the detail of order O1002 while logged in as the
 * 13800000002 account. An empty remark is refused and stores nothing. A filled one is saved to the
 * order's historyList, credited to the logged-in user, and then shown on the detail screen. The
 * tall-screen qualifier keeps the history rows laid out.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.json.JSONArray;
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
public class RemarkActivityTest extends AppRun {

	@Test
	public void addsAnOrderRemarkAndRefusesAnEmptyOne() {
		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), server.login("13800000002", State.md5Hex("leader456")));
		ActivityController<OrderDetailActivity> detail = OrderDetailActivityTest.open("orderId", "O1002");
		detail.get().findViewById(R.id.tv_remark).performClick();
		RemarkActivity remark = next(detail.get());
		// The historyList array is fetched once. It is the live array, so the same reference shows
		// the row added by the later save.
		JSONArray history = server.state().find("orders", "orderNo", "O1002").optJSONArray("historyList");

		// Saving with an empty field is refused before anything reaches the server.
		remark.findViewById(R.id.tv_save).performClick();
		assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, history.length());

		((TextView) remark.findViewById(R.id.ed_remark)).setText("客人要求靠窗");
		remark.findViewById(R.id.tv_save).performClick();
		waitFor(remark::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The remark is credited to 李娜, the name of the account that logged in.
		assertEquals("李娜 客人要求靠窗", history.optJSONObject(0).optString("remarkUser") + " " + history.optJSONObject(0).optString("remark"));
		// Returning to the detail screen must show the new remark in its history rows.
		String shown = OrderDetailActivityTest.backTo(detail);
		assertTrue(shown, shown.contains("备注人:李娜") && shown.contains("备注内容:客人要求靠窗"));
	}
}
