/*
 * Supplies helpers that other tests reuse, and tests the tour bill list reached from the home
 * menu. Eleven tours are shown ten per page, each with its expense and income. An idle scroll at
 * the end loads the last one, and a refresh reloads page one with a changed amount. A tap opens
 * the ledger with the tour passed as a serialized AccountRecord.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.widget.AbsListView;
import android.widget.ListView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.model.AccountRecord;
import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;
import server.StubServer;

public class GroupBillListActivityTest extends AppRun {

	/** Logs in as the guide and opens the first tour's (T1) ledger from the bookkeeping list. */
	static BillCategoryActivity ledger(StubServer server) {
		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
		GroupBillListActivity tours = Robolectric.buildActivity(GroupBillListActivity.class).setup().get();
		waitFor(() -> tours.bills.size() > 0);
		shadowOf((ListView) tours.findViewById(R.id.lv_group)).performItemClick(0);
		BillCategoryActivity ledger = next(tours);
		waitFor(() -> ledger.companyList.size() > 0);
		return ledger;
	}

	/** Hands the result of a finished screen (parcelled, as Android does) back to its opener. */
	static void back(Activity opener, Activity done) {
		assertTrue(done.isFinishing());
		// Writing the result intent into a Parcel and reading it back sends its extras through
		// real serialization. An extra that cannot be parcelled then fails here instead of passing
		// in memory.
		Parcel parcel = Parcel.obtain();
		shadowOf(done).getResultIntent().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		shadowOf(opener).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), Intent.CREATOR.createFromParcel(parcel));
		parcel.recycle();
	}

	/** The texts of every row of a list, as each row shows them (also those scrolled off). */
	static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		// Asks the adapter for each position with no view to reuse, rather than reading the
		// laid-out children, which cover only what is on screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++) out.append(texts(list.getAdapter().getView(i, null, list)));
		return out.toString();
	}

	@Test
	@Config(qualifiers = "h2000dp")
	public void listsToursWithTotalsPagesRefreshesAndOpensALedger() throws Exception {
		for (int i = 0; i < 9; i++) {
			server.state().add("tours", State.obj("id", "T9" + i, "clubId", "C1", "title", "秋游" + i, "startDate", "2027-03-0" + i,
					"members", new JSONArray().put(State.obj("userId", "U1", "roles", new JSONArray().put("1")))));
		}
		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_menu_keep).performClick();
		GroupBillListActivity list = next(home);
		ListView lv = list.findViewById(R.id.lv_group);
		// The guide has two seeded tours plus these nine, eleven in all, and the first page holds
		// ten.
		waitFor(() -> list.bills.size() == 10);
		String first = rows(lv);
		assertTrue(first, first.contains("黄山三日游 1月10日团 | 活动时间 : 2027-01-10 | 支出 : 1110.00元 | 收入  : 2560.00元"));
		assertTrue(first, first.contains("黄山三日游 2月14日团 | 活动时间 : 2027-02-14 | 支出 : 0.00元 | 收入  : 0.00元"));
		assertEquals("点击加载更多", list.footerTips.getText().toString());

		// Waits until the last position is laid out, so the idle event below arrives with the list
		// at its end. The 2000dp height lets this happen without scrolling.
		waitFor(() -> lv.getLastVisiblePosition() == lv.getCount() - 1);
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> list.bills.size() == 11);
		assertEquals("", list.footerTips.getText().toString());
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(11, list.bills.size());

		// Changing a bill's amount on the server gives the refresh a visible effect: a tour's
		// expense reads 1150.00 afterwards.
		server.state().find("bills", "id", "B3").put("dealMoney", "90");
		// Set by hand so that the wait below can tell when the listener's reload has ended and
		// cleared it.
		list.swipeRefreshLayout.setRefreshing(true);
		new GroupBillListRefreshListener(list).onRefresh();
		waitFor(() -> !list.swipeRefreshLayout.isRefreshing());
		// The refresh starts over from the first page, so the second page's row is gone.
		assertEquals(10, list.bills.size());
		assertTrue(rows(lv).contains("支出 : 1150.00元"));

		shadowOf(lv).performItemClick(0);
		BillCategoryActivity ledger = next(list);
		AccountRecord tour = (AccountRecord) ledger.getIntent().getSerializableExtra("tour");
		assertEquals("T1", tour.getId());
		assertTrue(texts(ledger.findViewById(R.id.tv_group_title).getRootView()).contains("黄山三日游 1月10日团 | 活动时间 : 2027-01-10"));
	}
}
