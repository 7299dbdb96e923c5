/*
 * Tests the route list screen opened from the home tab, either for one route type or as a search.
 * Routes are loaded in pages of ten, and the footer row shows the load state. The list can be
 * filtered by status and by a date range, each chosen in a popup window. Tapping a route fills
 * lv_route with its tours, and tapping a tour starts GroupDetailActivity. loaded waits until the
 * footer no longer reads "正在加载…" and returns its final text; popup returns the content of the
 * latest popup window.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.Route;
import com.zenvizo.travel.manager.PropertyConfig;
import server.State;

public class TravelActiveTest extends AppRun {

	@Before
	public void login() {
		PropertyConfig.setGuideToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
	}

	/** Opened as HomeFragment opens it: a route type's icon (type 1) or the search (type 0). */
	private static TravelActive open(String typeId, String title, int type) {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(context, TravelActive.class).putExtra("typeId", typeId).putExtra("title", title).putExtra("type", type);
		return Robolectric.buildActivity(TravelActive.class, intent).setup().get();
	}

	private static String loaded(TravelActive travel) {
		TextView footer = travel.findViewById(R.id.listview_foot_more);
		waitFor(() -> !footer.getText().toString().equals("正在加载…"));
		return footer.getText().toString();
	}

	private static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void filtersByStatusAndDateThenOpensATour() {
		// Tour dates are set relative to today, so the 30-day range used later keeps T1 (10 days
		// ahead) and leaves out T2 (40 days ahead).
		State.put(server.state().find("tours", "id", "T1"), "startDate", LocalDate.now().plusDays(10).toString());
		State.put(server.state().find("tours", "id", "T2"), "startDate", LocalDate.now().plusDays(40).toString());
		TravelActive travel = open("RT1", "登山", 1);
		ListView routes = travel.findViewById(R.id.active_listview);
		assertEquals("已全部加载", loaded(travel));
		// The footer counts as a row of the list, so its text follows the routes.
		assertEquals("黄山三日游 | 已全部加载 | ", texts(routes));

		travel.findViewById(R.id.state_layout).performClick();
		((GridView) popup().findViewById(R.id.gv_state)).performItemClick(null, 3, 3);
		loaded(travel);
		// The reload must finish before the route row is tapped, or lv_route would show the old
		// tours.
		routes.performItemClick(null, 0, 0);
		ListView tours = travel.findViewById(R.id.lv_route);
		assertEquals(1, tours.getAdapter().getCount());
		// Each tour row item is a Route bean; its date is the start date set above, 40 days ahead.
		assertEquals(LocalDate.now().plusDays(40).toString(), ((Route) tours.getAdapter().getItem(0)).getDate());
		tours.performItemClick(null, 0, 0);
		Intent detail = shadowOf(travel).getNextStartedActivity();
		assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The group detail screen gets the tapped tour's id as the "tourId" extra.
		assertEquals("T2", detail.getStringExtra("tourId"));

		// today to 30 days ahead: the full tour is out of range, so no route is left; with every status T1 is back
		travel.findViewById(R.id.date_layout).performClick();
		// Confirming the date popup without changes applies the range from today to 30 days ahead.
		popup().findViewById(R.id.btn_sure).performClick();
		assertEquals("暂无数据", loaded(travel));
		travel.findViewById(R.id.state_layout).performClick();
		((GridView) popup().findViewById(R.id.gv_state)).performItemClick(null, 0, 0);
		loaded(travel);
		routes.performItemClick(null, 0, 0);
		assertEquals(1, tours.getAdapter().getCount());
		// The tour row shows the signed-up count against the capacity.
		assertEquals("已报名3/20", ((TextView) tours.getAdapter().getView(0, null, tours).findViewById(R.id.tv_num)).getText().toString());
	}

	@Test
	public void searchesByKeywordButNotAnEmptyOne() {
		TravelActive travel = open("", "搜索", 0);
		// With an empty keyword the screen shows a toast and loads nothing, so the footer stays
		// empty.
		travel.findViewById(R.id.iv_search).performClick();
		assertEquals("请输入关键字~", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) travel.findViewById(R.id.listview_foot_more)).getText().toString());

		((EditText) travel.findViewById(R.id.ed_keyword)).setText("千岛");
		travel.findViewById(R.id.iv_search).performClick();
		loaded(travel);
		ListView routes = travel.findViewById(R.id.active_listview);
		assertEquals("千岛湖环湖骑行 | 已全部加载 | ", texts(routes));
	}

	@Test
	public void pagesTenRoutesAtATime() throws InterruptedException {
		// Eleven routes plus the seeded RT2 route make 12 in all: a full page of 10, then 2 more.
		for (int i = 0; i < 11; i++) {
			server.state().add("routes", State.obj("id", "RX" + i, "clubId", "C1", "routeTypeId", "RT2", "title", "环线" + i, "picUrl", ""));
		}
		TravelActive travel = open("RT2", "骑行", 1);
		ListView routes = travel.findViewById(R.id.active_listview);
		assertEquals("点击加载更多", loaded(travel));
		// One is subtracted for the footer row.
		assertEquals(10, routes.getAdapter().getCount() - 1);
		// scrolled to the end: the footer is the last row shown
		routes.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		routes.layout(0, 0, 480, 8000);
		// State 0 is SCROLL_STATE_IDLE, which asks for the next page.
		shadowOf(routes).getOnScrollListener().onScrollStateChanged(routes, 0);
		// a second scroll while the page is on its way asks for nothing more (a second answer would
		// be back within the pause)
		shadowOf(routes).getOnScrollListener().onScrollStateChanged(routes, 0);
		// The pause leaves time for a duplicate page to arrive; the count of 12 shows that only
		// one page was added.
		Thread.sleep(500);
		assertEquals("已全部加载", loaded(travel));
		assertEquals(12, routes.getAdapter().getCount() - 1);
	}
}
