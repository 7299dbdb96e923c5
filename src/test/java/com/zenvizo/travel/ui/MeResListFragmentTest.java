/*
 * Covers the resource tab of a tour's detail. resTab stores a token, opens the detail for tour T1
 * as MeActiveActivity does and switches to the resource tab. openFirst logs in first, checks the
 * two resources and opens the first one's ResDetails. With an unknown token the tab shows the
 * error view. After a valid token is stored, tapping that view reloads the list.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.manager.PropertyConfig;
import server.StubServer;
import server.State;

public class MeResListFragmentTest extends AppRun {

	/** A tour's detail as MeActiveActivity opens it (routeTourId), on its resource tab. */
	static MeActiveDetailFragmentActivity resTab(StubServer server, String token) {
		// The token must be stored before setup, because the detail reads it when its tab loads.
		PropertyConfig.setGuideToken(RuntimeEnvironment.getApplication(), token);
		MeActiveDetailFragmentActivity detail = Robolectric.buildActivity(MeActiveDetailFragmentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MeActiveDetailFragmentActivity.class).putExtra("routeTourId", "T1")).setup().get();
		detail.findViewById(R.id.rb_res).performClick();
		waitFor(() -> detail.findViewById(R.id.lv_res_list) != null);
		return detail;
	}

	/** The tour's resource list, then its first resource's detail. */
	static ResDetails openFirst(StubServer server) {
		// Also used by other tests, hence static and package-visible; it logs in as the first
		// guide.
		MeActiveDetailFragmentActivity detail = resTab(server, server.login("13800000001", State.md5Hex("guide123")));
		ListView list = detail.findViewById(R.id.lv_res_list);
		// Exactly two rows: the tour has two resources, a hotel and a bus company.
		waitFor(() -> list.getChildCount() == 2);
		assertEquals("资源名称: 黄山国际大酒店 | 标签: 住宿 四星  | 联系人 :刘经理 | 联系电话: 05595588888 | ", texts(list.getChildAt(0)));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// next returns the ResDetails the click started; the caller checks that its resourceId is
		// S1.
		return next(detail);
	}

	@Test
	public void listsTheToursResourcesAndOpensOne() {
		ResDetails res = openFirst(server);
		assertEquals("S1", res.getIntent().getStringExtra("resourceId"));
	}

	@Test
	public void anExpiredLogInShowsTheErrorAndRetries() {
		MeActiveDetailFragmentActivity detail = resTab(server, "expired-token");
		// The error layout is a sibling of the list in the fragment's layout, so it is found
		// through the list's parent.
		View error = ((View) detail.findViewById(R.id.lv_res_list).getParent()).findViewById(R.id.network_error_layout);
		waitFor(() -> error.getVisibility() == View.VISIBLE);
		assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
		// A valid token is stored after the failure; the tap on the error view then retries with
		// it, loads both rows and hides the view.
		PropertyConfig.setGuideToken(detail, server.login("13800000001", State.md5Hex("guide123")));
		error.performClick();
		ListView list = detail.findViewById(R.id.lv_res_list);
		waitFor(() -> list.getChildCount() == 2);
		assertEquals(View.GONE, error.getVisibility());
	}
}
