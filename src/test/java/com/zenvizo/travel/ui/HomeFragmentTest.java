/*
 * Tests HomeFragment, the home tab of MainTabHost, which reads its session from PropertyConfig
 * rather than TravelPrefs. open stores a token and club name and returns the tab's view. list
 * unwraps the ListView inside the pull-to-refresh wrapper, and rows counts only the data rows.
 * Gestures are sent as real touch events through drag, and item taps go straight to
 * performItemClick. The server holds two messages, so the ones added here shift the page counts.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.soke.pulltorefresh.library.PullToRefreshListView;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.manager.PropertyConfig;
import server.State;

public class HomeFragmentTest extends AppRun {

	/** As Login leaves it: token and club name in PropertyConfig, then the tabs on home. */
	private static View open(String token) {
		Context context = RuntimeEnvironment.getApplication();
		PropertyConfig.setGuideToken(context, token);
		PropertyConfig.setGuideClubName(context, "阳光旅行社");
		MainTabHost tabs = Robolectric.buildActivity(MainTabHost.class).setup().get();
		return tabs.getSupportFragmentManager().findFragmentByTag("tab_home_tag").getView();
	}

	private View open() {
		return open(server.login("13800000001", State.md5Hex("guide123")));
	}

	private static ListView list(View home) {
		return ((PullToRefreshListView) home.findViewById(R.id.active_state_list_listview)).getRefreshableView();
	}

	/**
	 * The adapter also counts header and footer views; for example, 4 items with one header and
	 * one footer give 2 rows.
	 */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String footer(View home) {
		return ((TextView) home.findViewById(R.id.listview_foot_more)).getText().toString();
	}

	/**
	 * Each added message gets a fresh id from the server, belongs to U1, points at order O1001 and
	 * is already marked read.
	 */
	private void addMessages(int count) {
		for (int i = 0; i < count; i++) {
			server.state().add("messages", State.obj("messageId", server.state().newId("M"), "userId", "U1", "hostType", "order",
					"hostId", "O1001", "title", "加" + i, "startDate", "2027-01-10", "orderUser", "陈静", "content", "新订单", "isRead", true));
		}
	}

	/** A slow finger drag (no fling) from one height to another. */
	private static void drag(View view, int fromY, int toY) {
		// Twenty moves 100 ms apart, with the up event 3 s after the down, keep the speed low
		// enough that no fling starts; going from 300 to -1500, each step moves 90 pixels.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 20; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 20, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	private static Intent tap(View home, View item, int position) {
		((AdapterView<?>) item).performItemClick(null, position, position);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void feedShowsMessagesCurrentRouteAndTypes() {
		View home = open();
		ListView list = list(home);
		waitFor(() -> rows(list) == 2);
		String shown = texts(home);
		assertTrue(shown, shown.startsWith("阳光旅行社 | "));
		assertTrue(shown, shown.contains("当前活动:  | 千岛湖骑行 12月20日团 | "));
		assertTrue(shown, shown.contains("黄山三日游 1月10日团 | 新订单 | (陈静) | 2027-01-10 | "));
		assertEquals("已全部加载", footer(home));
		assertEquals(2, ((AdapterView<?>) home.findViewById(R.id.hlv_travel)).getAdapter().getCount());
	}

	@Test
	public void tapMarksReadAndOpensDetailAndMenusOpenTheirScreens() {
		View home = open();
		ListView list = list(home);
		waitFor(() -> rows(list) == 2);
		// Header views come before the data rows, so the first message sits at position head, not
		// 0.
		int head = list.getHeaderViewsCount();
		Intent order = tap(home, list, head);
		assertEquals(OrderDetails.class.getName(), order.getComponent().getClassName());
		assertEquals("O1001", order.getStringExtra("orderNo"));
		// Opening the order also marks M1 read on the server, and that happens after the tap
		// returns.
		waitFor(() -> server.state().find("messages", "messageId", "M1").optBoolean("isRead"));
		Intent route = tap(home, list, head + 1);
		assertEquals(GroupDetailActivity.class.getName(), route.getComponent().getClassName());
		assertEquals("T1", route.getStringExtra("tourId"));

		// Position 1 of the type strip opens the second route type with type 1, while the search
		// entry uses type 0 and a search title.
		Intent type = tap(home, home.findViewById(R.id.hlv_travel), 1);
		assertEquals(TravelActive.class.getName(), type.getComponent().getClassName());
		assertEquals("RT2", type.getStringExtra("typeId"));
		assertEquals("骑行", type.getStringExtra("title"));
		assertEquals(1, type.getIntExtra("type", -1));
		home.findViewById(R.id.ly_search).performClick();
		Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("搜索", search.getStringExtra("title"));
		assertEquals(0, search.getIntExtra("type", -1));
		home.findViewById(R.id.ly_travel).performClick();
		Intent current = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MeActiveDetailFragmentActivity.class.getName(), current.getComponent().getClassName());
		assertEquals("T3", current.getStringExtra("routeTourId"));
	}

	@Test
	public void nextPageThenPullToRefreshReloads() {
		addMessages(10);
		View home = open();
		ListView list = list(home);
		waitFor(() -> rows(list) == 10);
		assertEquals("点击加载更多", footer(home));
		// Dragging up by 1800 pixels reaches the end of the list and loads page two: the two
		// server messages plus the ten added make twelve, all loaded.
		drag(list, 300, -1500);
		waitFor(() -> rows(list) == 12);
		assertEquals("已全部加载", footer(home));

		// A thirteenth message makes more than one page again. The first drag brings the list back
		// to its top, since the pull only refreshes from there. The second drags the wrapper down
		// to start the refresh, which reloads page one with ten rows.
		addMessages(1);
		PullToRefreshListView pull = home.findViewById(R.id.active_state_list_listview);
		drag(list, 10, 1800);
		drag(pull, 100, 700);
		waitFor(() -> rows(list) == 10 && !pull.isRefreshing());
		assertEquals("点击加载更多", footer(home));
	}

	@Test
	public void unknownTokenShowsExpiredAndLoadError() {
		// An unknown token fails the feed load: a toast asks the user to sign in again, the footer
		// offers a retry, no rows appear and the refresh indicator stays off.
		View home = open("no-such-token");
		waitFor(() -> "加载失败，点击重试".equals(footer(home)));
		assertEquals("您的帐号过期，请重新登陆", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(list(home)));
		assertFalse(((PullToRefreshListView) home.findViewById(R.id.active_state_list_listview)).isRefreshing());
	}
}
