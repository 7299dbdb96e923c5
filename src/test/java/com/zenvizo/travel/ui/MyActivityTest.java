/*
 * Tests the profile screen: it loads the user's latest data from the server and its rows open the
 * matching screens. The first test changes the nickname on the server after logging in, so the
 * screen can only pass by fetching it again. It then clicks each row in turn and checks which
 * activity was started. The second test starts with an expired token and expects the error layout.
 * It then stores a valid token and taps that layout to retry.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

public class MyActivityTest extends AppRun {

	@Test
	public void latestProfileShowsAndRowsOpenScreens() throws Exception {
		LoginActivityTest.logIn("13800000001", "guide123");
		// The nickname is changed on the server after login, so seeing it on screen proves the
		// screen fetched the profile again.
		server.state().find("users", "id", "U1").put("nickName", "张导");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_person_name).performClick();
		MyActivity my = next(home);
		waitFor(() -> "张导".equals(LoginActivityTest.text(my, R.id.tv_person_name)));
		assertEquals("阳光旅行社", LoginActivityTest.text(my, R.id.tv_person_club_name));

		// rows and screens are parallel arrays: clicking rows[i] must start screens[i].
		int[] rows = {R.id.rl_person_msg, R.id.tv_my_set, R.id.tv_feedback_information, R.id.tv_about, R.id.tv_common_traveller};
		Class[] screens = {MyMsgActivity.class, SetActivity.class, FeedbackInfoActivity.class, AboutActivity.class, CommonContactsActivity.class};
		Intent intent = null;
		for (int i = 0; i < rows.length; i++) {
			my.findViewById(rows[i]).performClick();
			intent = shadowOf(my).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
		}
		// Only the last started intent, the one for the common-travellers screen, is checked for
		// the "from" extra.
		assertEquals("my", intent.getStringExtra("from"));
	}

	@Test
	public void failedLoadShowsErrorAndRetries() {
		Context context = RuntimeEnvironment.getApplication();
		TravelPrefs.setToken(context, "expired-token");
		MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		View error = my.findViewById(R.id.network_error_layout);
		waitFor(() -> error.getVisibility() == View.VISIBLE);
		// The failed load leaves the name empty instead of showing stale data.
		assertEquals("", LoginActivityTest.text(my, R.id.tv_person_name));

		TravelPrefs.setToken(context, server.login("13800000001", State.md5Hex("guide123")));
		// Tapping the error layout retries the load with the new token, and the account's name
		// then appears.
		error.performClick();
		waitFor(() -> "老张".equals(LoginActivityTest.text(my, R.id.tv_person_name)));
	}
}
