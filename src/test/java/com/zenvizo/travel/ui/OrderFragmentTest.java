/*
 * Robolectric tests of the order list in OrderActivity, opened with type "me". Each test opens the
 * host and uses the footer text to know that a load has finished. It then compares the rendered
 * rows before and after each filter-bar popup is used. open sets the host and list fields that the
 * helpers read, so it must run first in each test. rows renders every adapter position except the
 * footer and puts one per line, so two snapshots can be compared for equality after a filter is
 * cleared.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.manager.PropertyConfig;
import server.State;

/** A tall screen, so that a whole page of orders and the footer are laid out. */
@Config(qualifiers = "h4000dp")
public class OrderFragmentTest extends AppRun {
	private OrderActivity host;
	private ListView list;

	@Before
	public void login() {
		PropertyConfig.setGuideToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
	}

	/** My orders, as MeFragment opens them (type "me"). */
	private void open() {
		host = Robolectric.buildActivity(OrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("type", "me"))
				.setup().get();
		list = host.findViewById(R.id.active_listview);
	}

	private String rows() {
		StringBuilder out = new StringBuilder();
		// The loop stops one short of the adapter count because the last position is the footer,
		// not an order.
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
			out.append(texts(list.getAdapter().getView(i, null, list))).append("\n");
		}
		return out.toString();
	}

	private String footer() {
		return ((TextView) host.findViewById(R.id.listview_foot_more)).getText().toString();
	}

	/** Taps a tab of the filter bar and returns the popup it opens. */
	private View popup(int tab) {
		host.findViewById(tab).performClick();
		// The popup is taken as the latest one the application shows, so each call must follow the
		// click that opens it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void filtersByStatusKeywordAndTourThenOpensAnOrder() {
		open();
		// With only the two stored orders, the first page already ends on the all-loaded footer.
		waitFor(() -> footer().equals("已全部加载"));
		// The full list is kept as the baseline that each filter, once cleared, must restore
		// exactly.
		String all = rows();
		assertTrue(all, all.contains("黄山三日游 | 活动日期:2027-01-10 | 订单金额:1000/1960 | 陈静:已付款") && all.contains("赵强:待确认"));

		GridView states = popup(R.id.state_layout).findViewById(R.id.gv_state);
		// The status grid offers six entries: position 1 narrows the list to pending orders, and
		// position 0 brings all orders back.
		assertEquals(6, states.getAdapter().getCount());
		states.performItemClick(null, 1, 1);
		waitFor(() -> rows().contains("赵强:待确认") && !rows().contains("陈静"));
		states.performItemClick(null, 0, 0);
		waitFor(() -> rows().equals(all));

		View search = popup(R.id.filter_layout);
		((EditText) search.findViewById(R.id.ed_conditon)).setText("陈静");
		search.findViewById(R.id.btn_search).performClick();
		waitFor(() -> rows().startsWith("黄山三日游") && !rows().contains("赵强"));
		((EditText) search.findViewById(R.id.ed_conditon)).setText("");
		search.findViewById(R.id.btn_search).performClick();
		waitFor(() -> rows().equals(all));

		View routes = popup(R.id.name_layout);
		ListView types = routes.findViewById(R.id.lv_primary);
		// The first route type is the newest entry. Position 1 loads tours into the secondary
		// list, whose single group is expanded so that its rows can be clicked.
		assertEquals("最新", ((TextView) types.getAdapter().getView(0, null, types)).getText().toString());
		types.performItemClick(null, 1, 1);
		ExpandableListView tours = routes.findViewById(R.id.e_lv_secondary);
		waitFor(() -> tours.getExpandableListAdapter().getGroupCount() == 1);
		tours.expandGroup(0);
		tours.performItemClick(null, 2, 0);
		// The picked tour has no orders, as the empty footer text shows, and route type position 3
		// then restores the full list.
		waitFor(() -> footer().equals("暂无数据"));
		types.performItemClick(null, 3, 3);
		waitFor(() -> rows().equals(all));

		// Row 0 is order O1002, so it is listed ahead of O1001.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent detail = shadowOf(host).getNextStartedActivity();
		assertEquals(OrderDetails.class.getName(), detail.getComponent().getClassName());
		assertEquals("O1002", detail.getStringExtra("orderNo"));
	}

	@Test
	public void loadsTheNextPageAtTheFooterUntilAllAreShown() throws Exception {
		// Ten copies of an existing order, each with its own orderNo and createDate, bring the
		// total to twelve, more than one page of ten.
		JSONObject order = server.state().find("orders", "orderNo", "O1002");
		for (int i = 0; i < 10; i++) {
			JSONObject copy = new JSONObject(order.toString());
			State.put(copy, "orderNo", "O30" + i);
			State.put(copy, "createDate", "2026-10-0" + i);
			server.state().add("orders", copy);
		}
		open();
		waitFor(() -> footer().equals("点击加载更多"));
		// The first page holds ten orders, and the footer offers to load more.
		assertEquals(10, list.getAdapter().getCount() - 1);
		// The scroll listener is called directly with the idle state, as if scrolling stopped at
		// the footer; this loads the second page, giving 10 + 2 = 12.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> footer().equals("已全部加载"));
		assertEquals(12, list.getAdapter().getCount() - 1);
	}
}
