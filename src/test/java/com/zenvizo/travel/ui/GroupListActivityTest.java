/*
 * Drives the group list screen from the home menu against the in-process test server through its
 * first page, paging, search, pull-to-refresh and opening a group. The server already holds two
 * tours for this guide, and the ten added here bring it to twelve. The list therefore shows ten
 * rows first and twelve after one more page. Each step waits for the list state it expects before
 * asserting, because every load finishes after the click that starts it.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

public class GroupListActivityTest extends AppRun {

	/**
	 * Logs in straight through the server and stores the token and nickname in TravelPrefs, so the
	 * screens start as a signed-in guide without the login screen.
	 */
	@Before
	public void login() {
		Context context = RuntimeEnvironment.getApplication();
		TravelPrefs.setToken(context, server.login("13800000001", State.md5Hex("guide123")));
		TravelPrefs.setNickName(context, "老张");
	}

	@Test
	public void listsSearchesPagesRefreshesAndOpensAGroup() throws Exception {
		for (int i = 0; i < 10; i++) {
			server.state().add("tours", State.obj("id", "T9" + i, "clubId", "C1", "title", "秋游" + i, "startDate", "2027-03-0" + i,
					"totalPeople", "8", "members", new JSONArray().put(State.obj("userId", "U1", "roles", new JSONArray().put("1")))));
		}
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_menu_group).performClick();
		GroupListActivity list = next(home);
		ListView lv = list.findViewById(R.id.lv_group);
		waitFor(() -> list.groups.size() == 10);
		String first = texts(lv);
		assertTrue(first, first.contains("黄山三日游 1月10日团 | 活动时间 : 2027-01-10 | 参加人数 : 3/20 | 老张 | 管理员"));
		assertTrue(first, first.contains("黄山三日游 2月14日团 | 活动时间 : 2027-02-14 | 参加人数 : 0/2 | 老张 | 管理员 | 领队"));
		assertEquals("点击加载更多", list.footerTips.getText().toString());

		// Robolectric does not report scroll-state changes by itself, so the test moves to the
		// last rows and then calls the idle callback directly, which asks for the next page.
		lv.setSelection(lv.getCount() - 2);
		waitFor(() -> lv.getLastVisiblePosition() == lv.getCount() - 1);
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> list.groups.size() == 12);
		assertEquals("", list.footerTips.getText().toString());
		// A second idle callback once all twelve are loaded must add nothing; the footer tip is
		// already empty at that point.
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(12, list.groups.size());

		((EditText) list.findViewById(R.id.ed_search)).setText("2月");
		list.findViewById(R.id.iv_search).performClick();
		// The footer check makes sure the search request has really finished, not just that the
		// row count happened to be one.
		waitFor(() -> list.groups.size() == 1 && !list.footerTips.getText().toString().equals("正在加载…"));
		assertEquals("T2", list.groups.get(0).getGroupId());

		server.state().find("tours", "id", "T2").put("title", "黄山三日游 2月15日团").put("startDate", "2027-02-15");
		// SwipeRefreshLayout keeps its listener in a private field, so the test marks the layout
		// as refreshing and calls the listener by reflection; the refresh is done once the screen
		// clears that flag.
		list.swipeRefreshLayout.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(list.swipeRefreshLayout, "mListener")).onRefresh();
		waitFor(() -> !list.swipeRefreshLayout.isRefreshing());
		assertTrue(texts(lv).contains("黄山三日游 2月15日团 | 活动时间 : 2027-02-15"));

		// The search text still applies after the refresh, so row 0 is T2, and its id reaches the
		// detail screen as tourId.
		shadowOf(lv).performItemClick(0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("T2", detail.getStringExtra("tourId"));
	}
}
