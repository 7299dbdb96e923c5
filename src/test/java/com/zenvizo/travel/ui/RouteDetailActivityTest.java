/*
 * Opens a route's detail screen from the first row of the route list and checks its sections and
 * its visible share action. It then picks a tour date through TourDateActivity and goes on to the
 * apply screen. The chosen date travels back as an activity result and forward again as the
 * "currentTour" extra.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import app.model.AaMember;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

@Config(qualifiers = "h3000dp")
public class RouteDetailActivityTest extends AppRun {

	@Test
	public void showsSectionsSharesPicksADateAndGoesOnToApply() {
		RouteCategoryActivity routes = RouteCategoryActivityTest.open(server);
		shadowOf((ListView) routes.findViewById(R.id.lv_route)).performItemClick(0);
		RouteDetailActivity detail = next(routes);
		ListView sections = detail.findViewById(R.id.lv_route);
		// The sections arrive after loading, so more than one row means the content is in.
		waitFor(() -> sections.getAdapter().getCount() > 1);
		String shown = texts(sections);
		assertTrue(shown, shown.contains("黄山三日游 | ￥1280 元起"));
		assertTrue(shown, shown.contains("线路介绍 | 登黄山，看云海日出。"));
		assertTrue(shown, shown.contains("预定须知 | 请携带身份证"));
		TextView share = detail.findViewById(R.id.tv_action);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();

		detail.findViewById(R.id.ly_all_date).performClick();
		TourDateActivity dates = next(detail);
		GridView chips = dates.findViewById(R.id.gv_date);
		// Both tour dates must be laid out as chips before the second one can be tapped.
		waitFor(() -> chips.getChildCount() == 2);
		assertEquals("2027-01-10 | 2027-02-14 | ", texts(chips));
		// Position 1 is the second date, whose tour is T2.
		shadowOf(chips).performItemClick(1);
		waitFor(dates::isFinishing);
		// Robolectric does not pass a result back to the caller on its own, so the picker's result
		// code and intent are handed to the detail screen for the request it started.
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, shadowOf(dates).getResultCode(),
				shadowOf(dates).getResultIntent());
		assertEquals("2027-02-14", ((TextView) detail.findViewById(R.id.tv_active_date)).getText().toString());

		detail.findViewById(R.id.tv_apply).performClick();
		ApplyActivity apply = next(detail);
		// The apply screen is opened with the tour of the picked date (T2), not the first one.
		assertEquals("T2", ((AaMember) apply.getIntent().getSerializableExtra("currentTour")).getGroupId());
		assertTrue(texts(apply.getWindow().getDecorView()).contains("黄山三日游"));
	}
}
