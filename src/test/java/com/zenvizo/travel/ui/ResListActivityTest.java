package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

/**
 * Tests ResListActivity opened from Home's resource menu, from label search and from a group.
 * Label and keyword search runs through MultiLabelSearchActivity, whose result answer() hands
 * back. Paging is tested with extra resources added to the stub state, and a scroll-idle event
 * triggers the next page. In group mode the ticked resources are saved to tour T2 and the group
 * list reloads.
 */
public class ResListActivityTest extends AppRun {

	private ResListActivity openFromHome() {
		// The list reads its session from TravelPrefs.
		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_menu_res).performClick();
		ResListActivity list = next(home);
		// Returns once the first page has loaded.
		waitFor(() -> rows(list) > 0);
		return list;
	}

	static int rows(ResListActivity list) {
		// Counts loaded resources from the list's resList field, so header and footer views are
		// left out.
		return list.resList.size();
	}

	/** Hands the opened screen's result back to its opener, as Android would. */
	static void answer(Activity opener, Activity opened) {
		shadowOf(opener).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
	}

	@Test
	public void listsSearchesByLabelAndKeywordAndOpensOne() {
		ResListActivity list = openFromHome();
		ListView lv = list.findViewById(R.id.lv_res);
		// The seeded club holds two resources.
		assertEquals(2, rows(list));
		waitFor(() -> texts(lv).contains("黄山国际大酒店 | 住宿 | 四星 | 联系人:刘经理 | 05595588888"));

		list.findViewById(R.id.tv_search).performClick();
		MultiLabelSearchActivity search = next(list);
		GridView grid = search.findViewById(R.id.gv_label);
		waitFor(() -> grid.getAdapter().getCount() == 5);
		// Label cell 4, combined with keyword 刘, narrows the list to one resource.
		grid.performItemClick(null, 4, 4);
		((EditText) search.findViewById(R.id.ed_search)).setText("刘");
		search.findViewById(R.id.iv_search).performClick();
		answer(list, search);
		// Also waits for the row text, since the count can change before the row has been rebound.
		waitFor(() -> rows(list) == 1 && !"".equals(texts(lv)));
		assertTrue(texts(lv).contains("黄山国际大酒店"));

		lv.performItemClick(null, 0, 0);
		// Only the started intent is checked. The detail screen itself is not built.
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(ResDetailActivity.class.getName(), detail.getComponent().getClassName());
	}

	@Test
	public void pagesByTenUntilAShortPage() throws Exception {
		// Ten more resources for club C1 make twelve in total, so the first page is full at ten
		// and a second page of two remains.
		for (int i = 0; i < 10; i++) {
			server.state().add("resources", State.obj("id", "X" + i, "clubId", "C1", "name", "餐厅" + i, "contactName", "", "mobile", "",
					"tagList", new JSONArray()));
		}
		ResListActivity list = openFromHome();
		TextView footer = list.footerTips;
		assertEquals(10, rows(list));
		// A full first page leaves the footer offering to load more.
		assertEquals(list.getString(R.string.load_more), footer.getText().toString());
		ListView lv = list.findViewById(R.id.lv_res);
		// Keeps scrolling 200 pixels at a time until the last position, the footer, is visible.
		waitFor(() -> {
			lv.scrollListBy(200);
			return lv.getLastVisiblePosition() == lv.getCount() - 1;
		});
		// The list's scroll listener is read from AbsListView's private field so it can be told
		// that scrolling went idle, the event this test uses to trigger the next page.
		Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
		f.setAccessible(true);
		((AbsListView.OnScrollListener) f.get(lv)).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> rows(list) == 12);
		// The second page holds two, fewer than ten, so the footer text is cleared and no more
		// pages are offered.
		assertEquals("", footer.getText().toString());
	}

	@Test
	public void assignsTheTickedResourcesToTheGroup() throws Exception {
		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
		// Opened for tour T2 with from set to "group", the list works as a picker for that group.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupResListActivity.class).putExtra("from", "group").putExtra("tourId", "T2");
		GroupResListActivity group = Robolectric.buildActivity(GroupResListActivity.class, intent).setup().get();
		// The group starts with one resource, S1.
		waitFor(() -> group.resList.size() == 1);
		group.findViewById(R.id.tv_res_add).performClick();
		ResListActivity list = next(group);
		waitFor(() -> rows(list) == 2);
		ListView lv = list.findViewById(R.id.lv_res);
		// In this mode the action button reads 确定.
		assertEquals("确定", ((TextView) list.findViewById(R.id.tv_action)).getText().toString());
		// S1 comes ticked (the group has it); tick S2 too.
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.ck).performClick();
		list.findViewById(R.id.tv_action).performClick();
		waitFor(list::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The saved ids keep list order, S1 and then S2.
		assertEquals("[\"S1\",\"S2\"]", server.state().find("tours", "id", "T2").optJSONArray("resourceIds").toString());
		answer(group, list);
		// After the picker's result is delivered, the group list reloads with both resources.
		waitFor(() -> group.resList.size() == 2);
	}
}
