/*
 * Covers a logged-in guide's tour list and what opens from it. openFirstTour shows
 * MeActiveActivity without extras, checks the two tours and opens the first one's detail. The
 * tests then read its traveller and resource lists and the roll call started from it. The
 * roll-call counts must persist across activity instances. An unknown token instead shows the
 * error view and an empty list.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.manager.PropertyConfig;
import server.State;

public class MeActiveActivityTest extends AppRun {

	@Before
	public void login() {
		// Runs before each test. The token goes into PropertyConfig, which these screens read for
		// their requests.
		PropertyConfig.setGuideToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
	}

	/** Opened as MeFragment opens it (no extras), then a tour's detail as the list opens it. */
	private MeActiveDetailFragmentActivity openFirstTour() {
		MeActiveActivity mine = Robolectric.buildActivity(MeActiveActivity.class).setup().get();
		ListView tours = mine.findViewById(R.id.lv_active);
		// Each row's texts are joined with " | " in the expected string, two tours of three fields
		// each.
		waitFor(() -> tours.getChildCount() > 0);
		assertEquals("黄山三日游 1月10日团 | 2027-01-10 | 角色:管理员 | 黄山三日游 2月14日团 | 2027-02-14 | 角色:管理员 | ", texts(tours));
		// Position 0 is the first tour; its id reaches the detail as routeTourId, checked as T1 by
		// the caller.
		tours.performItemClick(tours.getChildAt(0), 0, 0);
		return next(mine);
	}

	private static ListView people(MeActiveDetailFragmentActivity detail) {
		ListView people = detail.findViewById(R.id.lv_person_list);
		// Waits until rows are laid out; callers that only need the load finished call it and
		// ignore the result.
		waitFor(() -> people.getChildCount() > 0);
		return people;
	}

	@Test
	public void listsMyToursAndOpensOnesTravellersAndResources() {
		MeActiveDetailFragmentActivity detail = openFirstTour();
		assertEquals("T1", detail.getIntent().getStringExtra("routeTourId"));
		assertEquals("陈静 | 静静 | 13900000001 | 周小宝 | 小宝 | 赵强 | 强子 | 13900000003 | ", texts(people(detail)));

		detail.findViewById(R.id.rb_res).performClick();
		// The resource list is null until the resource tab has built its fragment, so both the
		// view and its rows are awaited.
		waitFor(() -> detail.findViewById(R.id.lv_res_list) != null && ((ListView) detail.findViewById(R.id.lv_res_list)).getChildCount() > 0);
		String res = texts(detail.findViewById(R.id.lv_res_list));
		assertTrue(res, res.contains("黄山国际大酒店") && res.contains("汤口观光车队"));
	}

	@Test
	public void rollCallMarksAndKeepsTheCount() {
		MeActiveDetailFragmentActivity detail = openFirstTour();
		people(detail);
		detail.findViewById(R.id.tv_call).performClick();
		RollCallPersonActivity roll = next(detail);
		TextView tips = roll.findViewById(R.id.tv_tips);
		waitFor(() -> tips.getText().length() > 0);
		// Starting counts: 0 arrived, 3 not arrived, 0 absent, for the tour's three travellers.
		assertEquals("已到0人,未到3人,缺席0人", tips.getText().toString());
		ListView list = roll.findViewById(R.id.lv_person_list);
		list.getChildAt(0).findViewById(R.id.cb_has_to).performClick();
		// Drains the main looper so the first mark's updates finish before row 0 is looked up
		// again.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		list.getChildAt(0).findViewById(R.id.cb_absent).performClick();
		// After the two marks: 1 arrived, 1 not arrived, 1 absent, still summing to 3.
		assertEquals("已到1人,未到1人,缺席1人", tips.getText().toString());

		// A new instance built from the same intent shows the same counts, so the marks outlive
		// the first activity.
		RollCallPersonActivity again = Robolectric.buildActivity(RollCallPersonActivity.class, roll.getIntent()).setup().get();
		TextView kept = again.findViewById(R.id.tv_tips);
		waitFor(() -> kept.getText().length() > 0);
		assertEquals("已到1人,未到1人,缺席1人", kept.getText().toString());
		// The action button clears every mark, back to 0, 3 and 0.
		again.findViewById(R.id.tv_action).performClick();
		assertEquals("已到0人,未到3人,缺席0人", kept.getText().toString());
	}

	@Test
	public void anExpiredTokenShowsTheErrorView() {
		// A token the server does not know makes the list request fail with the expired-login
		// toast, so nothing is loaded.
		PropertyConfig.setGuideToken(RuntimeEnvironment.getApplication(), "gone");
		MeActiveActivity mine = Robolectric.buildActivity(MeActiveActivity.class).setup().get();
		View error = mine.findViewById(R.id.network_error_layout);
		waitFor(() -> error.getVisibility() == View.VISIBLE);
		assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) mine.findViewById(R.id.lv_active)).getCount());
	}
}
