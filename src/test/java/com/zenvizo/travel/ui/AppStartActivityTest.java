/*
 * Tests the splash screen AppStartActivity. On a first start it waits at least two seconds, then
 * opens GuideActivity, which leads to a logged-out HomeActivity. Once the guide flag is set, the
 * splash goes straight to Home. When a user is logged in, a start keeps the tours cached at login
 * and purges a 45-day-old one. If the preload request hangs and then fails, the splash waits for
 * it, still reaches Home, and keeps the cache. Time is driven by idling the Robolectric main
 * looper, which also advances SystemClock.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.cache.TravelDatabase;
import app.model.TourInfo;
import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

public class AppStartActivityTest extends AppRun {

	private static AppStartActivity start() {
		return Robolectric.buildActivity(AppStartActivity.class).setup().get();
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void firstStartFadesIntoGuideThenHomeLoggedOut() {
		// uptimeMillis is the simulated clock that idle moves forward, so the loop measures looper
		// time in 50 ms steps.
		long shown = SystemClock.uptimeMillis();
		AppStartActivity start = start();
		while (shadowOf(start).peekNextStartedActivity() == null) {
			idle(50);
		}
		assertTrue(SystemClock.uptimeMillis() - shown >= 2000);
		GuideActivity guide = next(start);
		assertTrue(start.isFinishing());

		((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(3);
		guide.findViewById(R.id.iv_start5).performClick();
		HomeActivity home = next(guide);
		// Finishing the guide stores the guide flag, so later starts skip it.
		assertTrue(TravelPrefs.isGuide(home));
		assertEquals("登录/注册", ((TextView) home.findViewById(R.id.tv_person_name)).getText().toString());
		TextView route = home.findViewById(R.id.tv_menu_route);
		// Index 1 of getCompoundDrawables is the top drawable; logged out, the route menu shows
		// the disabled icon.
		assertEquals(R.drawable.menu_route_unable, shadowOf(route.getCompoundDrawables()[1]).getCreatedFromResId());
		ListView list = home.findViewById(R.id.lv_home);
		// Header and footer views are subtracted so that only real items are counted; logged out,
		// the single item is the beginner's guide entry.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertTrue(texts(list).contains("领队助手APP新手指引"));
	}

	@Test
	public void laterStartSkipsGuide() {
		TravelPrefs.setGuide(RuntimeEnvironment.getApplication(), true);
		AppStartActivity start = start();
		// 2100 ms is past the two-second splash delay.
		idle(2100);
		assertTrue(next(start) instanceof HomeActivity);
	}

	@Test
	public void loggedInStartKeepsLogInToursPurgesOldOnesAndSurvivesFailedPreload() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		TravelPrefs.setGuide(context, true);
		LoginActivityTest.logIn("13800000001", "guide123");
		waitFor(() -> TravelDatabase.getInstance().getActiveGroup(context) != null);
		// The ids cached at login are recorded before the old group is added, so the later
		// equality check shows that "old" was purged and the login tours were kept.
		List<String> cached = cachedIds(context);
		String active = TravelDatabase.getInstance().getActiveGroup(context).groupId;
		TravelDatabase.getInstance().saveGroups(context, Arrays.asList(group("old", 45)));

		AppStartActivity start = start();
		idle(2100);
		waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
		HomeActivity home = next(start);
		assertEquals(cached, cachedIds(context));
		home.findViewById(R.id.tv_menu_client).performClick();
		// The client menu starts its screen with the tourId of the active group that login set.
		assertEquals(active, shadowOf(home).getNextStartedActivity().getStringExtra("tourId"));

		// A server that takes the request and answers only when the test closes the connection.
		try (ServerSocket silent = new ServerSocket(0)) {
			System.setProperty("stub.server", "http://127.0.0.1:" + silent.getLocalPort());
			AppStartActivity again = start();
			// accept blocks until the app connects, which shows that the preload was sent.
			Socket request = silent.accept();
			idle(2500);
			// Even 2500 ms of looper time does not move the splash on while the preload is
			// pending.
			assertNull(shadowOf(again).peekNextStartedActivity());
			// Closing the connection makes the request fail, and the splash must then go on to
			// Home.
			request.close();
			waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
			assertTrue(next(again) instanceof HomeActivity);
		}
		// The failed preload leaves the cached tours as they were.
		assertEquals(cached, cachedIds(context));
	}

	private static List<String> cachedIds(Context context) {
		List<String> ids = new ArrayList<>();
		for (Object row : TravelDatabase.getInstance().getGroupTimestamps(context, 3)) {
			ids.add(((TourInfo) row).groupId);
		}
		Collections.sort(ids);
		// Sorting makes the comparison ignore the order in which the rows come back.
		return ids;
	}

	private static TourInfo group(String id, int daysOld) {
		TourInfo info = new TourInfo();
		info.groupId = id;
		info.isweb = 3;
		// The 24L makes the product a long: for 45 days it is 3,888,000,000 ms, which would
		// overflow an int (maximum 2,147,483,647).
		info.modifiedDate = System.currentTimeMillis() - daysOld * 24L * 3600 * 1000;
		return info;
	}
}
