/*
 * Tests the traveller list of one order, opened in "modify" mode as the order detail screen opens
 * it. open logs in and waits for the first rows, and other tests reuse it. Certificates are hidden
 * until the action button shows them. A delete runs only after the dialog is confirmed and is
 * stored on the stub server's order. The last remaining traveller has no delete button.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;
import server.StubServer;

/** A tall screen, so every row of a list is laid out. */
@Config(qualifiers = "h2000dp")
public class TravellerListActivityTest extends AppRun {

	/** Logged in as 张伟 (club C1), the order's travellers as OrderDetailActivity opens them. */
	static TravellerListActivity open(StubServer server, String orderNo) {
		Context context = RuntimeEnvironment.getApplication();
		TravelPrefs.setToken(context, server.login("13800000001", State.md5Hex("guide123")));
		// "from" = "modify" selects the mode in which rows can be deleted; "orderId" names the
		// order whose travellers are listed.
		Intent intent = new Intent(context, TravellerListActivity.class).putExtra("from", "modify").putExtra("orderId", orderNo);
		TravellerListActivity list = Robolectric.buildActivity(TravellerListActivity.class, intent).setup().get();
		ListView rows = list.findViewById(R.id.lv_travellers);
		waitFor(() -> rows.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void listsTogglesCertificatesAndDeletesAfterConfirmButNotTheLast() {
		TravellerListActivity list = open(server, "O1001");
		ListView rows = list.findViewById(R.id.lv_travellers);
		TextView action = list.findViewById(R.id.tv_action);
		assertTrue(texts(rows).contains("姓名 : 陈静 | 性别 : 女 | 手机 : 13900000001"));
		// Certificate lines are left out of the rows until they are asked for.
		assertFalse(texts(rows).contains("身份证"));

		action.performClick();
		waitFor(() -> true);
		// Once certificates are shown, the action label changes to offer hiding them.
		assertEquals("隐藏证件", action.getText().toString());
		assertTrue(texts(rows).contains("身份证 : 330102199003021225(认证)"));
		assertTrue(texts(rows).contains("护照 : E12345678(未认证) | 拼音姓名 : ZHOU XIAOBAO | 出生日期 : 2016-07-15"));

		// The second traveller's delete button is used; the confirm dialog must be accepted before
		// anything is removed.
		rows.getChildAt(1).findViewById(R.id.tv_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
		waitFor(() -> rows.getAdapter().getCount() == 1);
		assertEquals("成功删除", ShadowToast.getTextOfLatestToast());
		// The server's copy of order O1001 now lists one traveller, so the delete reached the
		// server and not only the list.
		assertEquals(1, server.state().get("orders", "orderNo", "O1001").optJSONArray("travellerList").length());
		// With one traveller left its delete button is gone, so an order cannot be left with no
		// travellers.
		assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_del).getVisibility());
	}
}
