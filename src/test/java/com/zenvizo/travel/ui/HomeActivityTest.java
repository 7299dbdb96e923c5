/*
 * Tests the home screen of HomeActivity: its message feed with paging and refresh, its menu
 * entries and an expired session. open logs in through the real login screen and waits for the
 * first feed rows. tap builds a row view from the adapter, clicks its cell and returns the intent
 * that click started. The server holds two messages for this user, so with the ten added here the
 * first page is ten and the second brings the total to twelve.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.cache.TravelDatabase;
import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

public class HomeActivityTest extends AppRun {

	private HomeActivity open() {
		LoginActivityTest.logIn("13800000001", "guide123");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Waits for at least one row, so each test starts with the first page already shown.
		waitFor(() -> home.adapter.getCount() > 0);
		return home;
	}

	private static String tips(HomeActivity home) {
		return ((TextView) home.findViewById(R.id.tv_tips)).getText().toString();
	}

	private static Intent tap(HomeActivity home, int position) {
		// The row view is built straight from the adapter rather than taken from the list, so any
		// position can be tapped whether or not it is on screen.
		home.adapter.getView(position, null, home.findViewById(R.id.lv_home)).findViewById(R.id.cell).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void feedPagesByTenRefreshesAndOpensMessages() throws Exception {
		for (int i = 1; i <= 10; i++) {
			server.state().add("messages", State.obj("messageId", "X" + i, "userId", "U1", "hostType", "route", "hostId", "T1",
					"title", "消息" + i, "startDate", "2027-01-10", "orderUser", "", "content", "团队有新备注"));
		}
		HomeActivity home = open();
		assertEquals(10, home.adapter.getCount());
		assertEquals("点击加载更多", tips(home));

		ListView list = home.findViewById(R.id.lv_home);
		// Scrolls in steps of 100 pixels until the last row is visible, at most 50 steps, and then
		// fires the idle scroll callback that Robolectric would not send by itself.
		for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(100);
		}
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> home.adapter.getCount() == 12);
		assertEquals("", tips(home));

		// The edit to M1 only shows after the refresh reloads from the server, and the refresh
		// drops the feed back to the first page of ten.
		server.state().find("messages", "messageId", "M1").put("content", "订单已取消");
		// The refresh listener sits in a private field of SwipeRefreshLayout, so it is read by
		// reflection and called directly.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.swipe_container))).onRefresh();
		waitFor(() -> home.adapter.getCount() == 10);
		assertTrue(texts(list).contains("订单已取消"));

		Intent order = tap(home, 0);
		assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("O1001", order.getStringExtra("orderId"));
		assertEquals("orderlist", order.getStringExtra("from"));
		// Opening a message also records it as read in TravelPrefs under its message id.
		assertTrue(TravelPrefs.hasHomeReadKey(home, "M1"));
		Intent group = tap(home, 1);
		assertEquals(GroupDetailActivity.class.getName(), group.getComponent().getClassName());
		assertEquals("T1", group.getStringExtra("tourId"));
	}

	@Test
	public void menuEntriesOpenTheirScreens() {
		HomeActivity home = open();
		// The two arrays are matched by index: each menu id must sit at the same place as the
		// screen it opens.
		int[] menus = {R.id.tv_menu_route, R.id.tv_menu_group, R.id.tv_menu_order, R.id.tv_menu_res, R.id.tv_menu_keep, R.id.tv_person_name};
		Class[] screens = {RouteCategoryActivity.class, GroupListActivity.class, OrderListActivity.class, ResListActivity.class,
				GroupBillListActivity.class, MyActivity.class};
		for (int i = 0; i < menus.length; i++) {
			home.findViewById(menus[i]).performClick();
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
		}
		// the log-in loads the user's groups; the latest one is the active group the client entry calls the roll of
		waitFor(() -> TravelDatabase.getInstance().getActiveGroup(home) != null);
		home.findViewById(R.id.tv_menu_client).performClick();
		Intent roll = shadowOf(home).getNextStartedActivity();
		assertEquals(CallRollActivity.class.getName(), roll.getComponent().getClassName());
		assertEquals(TravelDatabase.getInstance().getActiveGroup(home).groupId, roll.getStringExtra("tourId"));
	}

	@Test
	public void expiredTokenAsksToLogInAgain() {
		Context context = RuntimeEnvironment.getApplication();
		// The server does not know this token, so the feed request fails as expired: the screen
		// shows the dialog, clears the stored token and resets the name to the sign-in label.
		TravelPrefs.setToken(context, "expired-token");
		TravelPrefs.setNickName(context, "老张");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("您的帐号过期，请重新登陆", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips)).getText().toString());
		assertEquals("", TravelPrefs.getToken(context));
		assertEquals("登录/注册", LoginActivityTest.text(home, R.id.tv_person_name));

		// Confirming the dialog opens the login screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
