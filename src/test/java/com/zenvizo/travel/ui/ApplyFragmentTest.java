/*
 * Tests the apply tab of MainTabHost with a guide token in PropertyConfig. Each validation message
 * appears in order as the route, head count, contact and phone are filled. Pickers such as
 * RouteSelect and MsgList are built with next and their results are returned to the tab host. The
 * contact search is answered with a hand-made ContactsBean result instead of being opened. A good
 * send stores the order, shows its number in a dialog and clears the form. The dialog's confirm
 * then starts traveller entry with that order number.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.ContactsBean;
import com.zenvizo.travel.manager.PropertyConfig;
import server.State;

public class ApplyFragmentTest extends AppRun {

	/** As Login leaves it: the token in PropertyConfig, the tabs open; then the apply tab. */
	private View openApplyTab(MainTabHost tabs) {
		tabs.findViewById(R.id.tab_text_apply).performClick();
		// The fragment is added through a transaction that runs on the main looper, so the test
		// waits until the tag can be found.
		waitFor(() -> tabs.getSupportFragmentManager().findFragmentByTag("tab_apply_tag") != null);
		return tabs.getSupportFragmentManager().findFragmentByTag("tab_apply_tag").getView();
	}

	/** Hands a finished picker's result back to the tab, as Android does. */
	private static void returnTo(MainTabHost tabs, Activity done) {
		assertTrue(done.isFinishing());
		// The result goes to the tab host, which started the picker for the fragment.
		shadowOf(tabs).receiveResult(shadowOf(tabs).getNextStartedActivityForResult().intent, shadowOf(done).getResultCode(),
				shadowOf(done).getResultIntent());
	}

	private static String apply(View form) {
		form.findViewById(R.id.tv_apply_right_away).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	private static String text(View form, int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	@Test
	public void checksEachFieldThenSavesTheOrderAndResets() {
		PropertyConfig.setGuideToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
		MainTabHost tabs = Robolectric.buildActivity(MainTabHost.class).setup().get();
		View form = openApplyTab(tabs);
		assertEquals("请选择线路", apply(form));

		form.findViewById(R.id.tv_select_route).performClick();
		RouteSelect select = next(tabs);
		ExpandableListView routes = select.findViewById(R.id.e_lv_secondary);
		// The route groups load from the server, so the test waits until the expandable list has
		// some.
		waitFor(() -> routes.getExpandableListAdapter().getGroupCount() > 0);
		assertEquals("最新", texts(select.findViewById(R.id.lv_primary)).split(" \\| ")[0]);
		assertEquals("黄山三日游 | 千岛湖环湖骑行 | ", texts(routes));
		routes.expandGroup(0);
		assertEquals(1, routes.getExpandableListAdapter().getChildrenCount(0));
		// Once group 0 is expanded, flat position 0 is its header and position 1 its single child,
		// so this picks the first route of the first group.
		routes.performItemClick(null, 1, 0);
		returnTo(tabs, select);
		assertEquals("黄山三日游 2027-01-10", text(form, R.id.tv_select_route) + " " + text(form, R.id.tv_select_date));

		assertEquals("人数不能为0", apply(form));
		form.findViewById(R.id.iv_adults_plus).performClick();
		form.findViewById(R.id.iv_adults_plus).performClick();
		// Two plus taps and one minus tap leave 1 adult, the adultNum the order must carry.
		form.findViewById(R.id.iv_adults_minus).performClick();
		assertEquals("姓名不能为空", apply(form));
		form.findViewById(R.id.tv_select_contact).performClick();
		assertEquals(ContactsPageSearch.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
		ContactsBean contact = new ContactsBean();
		contact.setName("陈静");
		contact.setNickName("静静");
		contact.setPhone("1390000000");
		// The contact result brings name 陈静, nickname 静静 and a ten-digit phone, so the next send
		// is refused on the phone.
		shadowOf(tabs).receiveResult(shadowOf(tabs).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("person", contact));
		assertEquals("请正确输入手机号码", apply(form));
		((EditText) form.findViewById(R.id.ed_phone)).setText("13900000001");
		form.findViewById(R.id.tv_read_msg).performClick();
		MsgList msgs = next(tabs);
		((ListView) msgs.findViewById(R.id.lv_msg)).performItemClick(null, 0, 0);
		returnTo(tabs, msgs);
		String remark = text(form, R.id.ed_msg);
		assertTrue(remark.length() > 0);

		apply(form);
		waitFor(() -> "报名成功~".equals(ShadowToast.getTextOfLatestToast()));
		// The new order is the last row of the server's orders.
		JSONObject order = server.state().list("orders").optJSONObject(server.state().list("orders").length() - 1);
		assertEquals("T1 1 0 静静 13900000001 " + remark, order.optString("tourId") + " " + order.optString("adultNum") + " "
				+ order.optString("childNum") + " " + order.optString("contactNickName") + " " + order.optString("contactMobile") + " "
				+ order.optString("contactRemark"));
		String tips = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips)).getText().toString();
		assertEquals("订单编号:" + order.optString("orderNo") + "\n是否立刻输入游客信息?", tips);
		// After success every field is cleared: empty route, date, name, phone and remark, and
		// both counts at 0, joined here with single spaces.
		assertEquals("  0 0   ", text(form, R.id.tv_select_route) + " " + text(form, R.id.tv_select_date) + " " + text(form, R.id.tv_adults_count)
				+ " " + text(form, R.id.tv_children_count) + " " + text(form, R.id.ed_name) + " " + text(form, R.id.ed_phone) + " "
				+ text(form, R.id.ed_msg));
		// The form is reset while the dialog is still showing, so sending again fails on the first
		// check.
		assertEquals("请选择线路", apply(form));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
		assertEquals(order.optString("orderNo"), shadowOf(tabs).getNextStartedActivity().getStringExtra("orderNo"));
	}
}
