/*
 * Drives the route list screen against the stub server and checks paging, filtering by the type
 * strip, keyword search, and opening a route's detail screen. open logs in, builds the activity
 * and returns only once the first page has loaded; RouteDetailActivityTest reuses it. pickType
 * taps one entry of the type strip. It then waits for the expected number of routes and for the
 * strip to be enabled again, so each later step starts from a settled list.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.model.Route;
import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.widget.HorizontalListView;
import server.State;
import server.StubServer;

/** A tall screen, so every row of a list is laid out. */
@Config(qualifiers = "h3000dp")
public class RouteCategoryActivityTest extends AppRun {

	/** Logged in as 张伟 (club C1), the route list as Home's route menu opens it. */
	static RouteCategoryActivity open(StubServer server) {
		Context context = RuntimeEnvironment.getApplication();
		// The token is stored before the activity is built, so its first request is made as the
		// logged-in guide; the password goes to login as its MD5 hex.
		TravelPrefs.setToken(context, server.login("13800000001", State.md5Hex("guide123")));
		RouteCategoryActivity routes = Robolectric.buildActivity(RouteCategoryActivity.class, new Intent(context, RouteCategoryActivity.class))
				.setup().get();
		// categories is the activity's loaded route list; a non-empty list means the first page
		// has arrived.
		waitFor(() -> routes.categories.size() > 0);
		return routes;
	}

	/** Taps a route type in the strip and waits for the list to show count routes. */
	private static void pickType(RouteCategoryActivity routes, int index, int count) {
		HorizontalListView strip = routes.findViewById(R.id.hlv_route_category);
		// The strip child at index is passed both as the position and as the id, so the click is
		// handled as a tap on that type.
		strip.performItemClick(strip.getChildAt(index), index, index);
		waitFor(() -> routes.categories.size() == count && strip.isEnabled());
	}

	@Test
	public void pagesFiltersByTypeAndSearches() {
		// Ten extra C1 routes of type RT1, together with the routes already seeded, make more than
		// one page: 10 rows first, then 12 after the next page.
		for (int i = 0; i < 10; i++) {
			server.state().add("routes", State.obj("id", "X" + i, "clubId", "C1", "routeTypeId", "RT1", "title", "线路" + i, "priceType", "1"));
		}
		RouteCategoryActivity routes = open(server);
		ListView list = routes.findViewById(R.id.lv_route);
		TextView footer = routes.footerView.findViewById(R.id.tv_tips);
		// The strip lists the "all" entry first, then the two route types; index 2 below is 骑行 and
		// index 0 is 全部.
		assertEquals("全部 | 登山 | 骑行 | ", texts(routes.findViewById(R.id.hlv_route_category)));
		assertEquals(10, routes.categories.size());
		assertTrue(texts(list).contains("黄山三日游 | ￥1280 元起"));
		assertEquals(routes.getString(R.string.load_more), footer.getText().toString());
		// An idle scroll state asks for the next page, adding the 2 remaining routes to the 10
		// already shown.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> routes.categories.size() == 12);
		// Once nothing is left to load, the footer text is cleared.
		assertEquals("", footer.getText().toString());

		pickType(routes, 2, 1);
		assertTrue(texts(list).contains("千岛湖环湖骑行 | AA"));

		// Going back to "all" resets the list to its first page of 10, so the single search hit
		// below is clearly a new result.
		pickType(routes, 0, 10);
		((EditText) routes.findViewById(R.id.ed_search)).setText("黄山");
		routes.findViewById(R.id.iv_search).performClick();
		waitFor(() -> routes.categories.size() == 1);
		shadowOf(list).performItemClick(0);
		RouteDetailActivity detail = next(routes);
		// The detail screen receives the tapped route as the serializable "route" extra.
		assertEquals("R1", ((Route) detail.getIntent().getSerializableExtra("route")).getId());
	}
}
