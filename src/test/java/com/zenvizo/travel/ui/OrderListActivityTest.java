/*
 * Robolectric tests of OrderListActivity reached from the home screen's order menu. openFromHome
 * waits until orders holds data and the swipe refresh has stopped, and the tests then read the
 * activity's orders list, footer text and list view. They cover paging by ten, pull to refresh,
 * opening an order, and filtering through SingleLabelSearchActivity. They also cover a failed load
 * caused by a token that the server never issued.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

/** A tall screen, so that a page of orders and the footer are laid out. */
@Config(qualifiers = "h3000dp")
public class OrderListActivityTest extends AppRun {

	@Before
	public void login() {
		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
	}

	private OrderListActivity openFromHome() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_menu_order).performClick();
		OrderListActivity list = next(home);
		// Waiting for the spinner to stop as well as for data means the refresh checks later on
		// start from an idle screen.
		waitFor(() -> list.orders.size() > 0 && !list.swipeRefreshLayout.isRefreshing());
		return list;
	}

	private static int rows(ListView list) {
		// The adapter counts footer views too, so these are subtracted to get the order rows.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	@Test
	public void listsTenAPageLoadsTheNextRefreshesAndOpensAnOrder() {
		for (int i = 0; i < 10; i++) {
			// Ten finished orders in club C1 join the two stored ones, twelve in all, so a first
			// page of ten leaves two more to load.
			server.state().add("orders", State.obj("orderNo", "O90" + i, "tourId", "T2", "clubId", "C1", "orderStatus", "FINISHED",
					"createDate", "2026-10-0" + i, "contactName", "客户" + i));
		}
		OrderListActivity list = openFromHome();
		ListView lv = list.findViewById(R.id.lv_orders);
		assertEquals(10, rows(lv));
		// The two stored orders lead the list: the pending one with 0 of 1280 paid comes first,
		// then the paid one.
		assertTrue(texts(lv), texts(lv).startsWith("黄山三日游 | 待确认 | 活动时间 : 2027-01-10 | 订单人 : 赵强 | 0/1280RMB | 黄山三日游 | 已付款"));
		assertEquals("点击加载更多", list.footerTipsText.getText().toString());

		// Calling the scroll listener with the idle state stands in for reaching the footer and
		// loads the remaining two, making twelve.
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> list.orders.size() == 12);
		// Once everything is loaded the footer text is empty, and a further idle scroll leaves it
		// empty.
		assertEquals("", list.footerTipsText.getText().toString());
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("", list.footerTipsText.getText().toString());

		State.put(server.state().find("orders", "orderNo", "O1002"), "orderStatus", "FINISHED");
		// SwipeRefreshLayout has no public getter for its listener, so the private mListener field
		// is read by reflection and called after showing the spinner, as a pull would do.
		list.swipeRefreshLayout.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(list.swipeRefreshLayout, "mListener")).onRefresh();
		waitFor(() -> !list.swipeRefreshLayout.isRefreshing());
		// A refresh starts again from the first page, so orders drops from twelve back to ten, and
		// the first row shows the newly finished status.
		assertEquals(10, list.orders.size());
		assertTrue(texts(lv).startsWith("黄山三日游 | 已完成 | "));

		// Position 1 is O1001, and the intent carries it as orderId with from set to "orderlist",
		// the same form that OrderDetailActivityTest's open builds.
		shadowOf(lv).performItemClick(1);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("O1001", detail.getStringExtra("orderId"));
		assertEquals("orderlist", detail.getStringExtra("from"));
	}

	@Test
	public void filtersByStatusAndKeyword() {
		OrderListActivity list = openFromHome();
		list.findViewById(R.id.tv_search).performClick();
		SingleLabelSearchActivity search = next(list);
		GridView grid = search.findViewById(R.id.gv_label);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		assertEquals("全部 | 待确认 | 已确认 | 已付款 | 已完成 | 已取消 | ", texts(grid));
		// Grid position 1 is the second label, which comes back as status WAIT_PAY.
		shadowOf(grid).performItemClick(1);
		((TextView) search.findViewById(R.id.ed_search)).setText("赵");
		search.findViewById(R.id.iv_search).performClick();
		// Robolectric does not pass a finished activity's result back by itself, so receiveResult
		// delivers it to the list by hand.
		assertTrue(search.isFinishing());
		shadowOf(list).receiveResult(search.getIntent(), Activity.RESULT_OK, shadowOf(search).getResultIntent());
		assertEquals("WAIT_PAY", shadowOf(search).getResultIntent().getStringExtra("status"));

		// The status and the keyword together leave a single order.
		waitFor(() -> list.orders.size() == 1);
		assertTrue(texts(list.findViewById(R.id.lv_orders)).contains("订单人 : 赵强"));
	}

	@Test
	public void expiredTokenShowsLoadErrorAndTheServerMessage() {
		// A token the server never issued makes the first load fail: the footer then offers a
		// retry, and the server's expiry message appears as a toast.
		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), "unknown");
		OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		waitFor(() -> list.footerTipsText.getText().toString().equals("加载失败，点击重试"));
		assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.orders.size());
	}
}
