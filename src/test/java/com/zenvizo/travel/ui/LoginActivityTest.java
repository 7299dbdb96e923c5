/*
 * Tests LoginActivity and provides its helpers to other screens' tests. type fills the two fields
 * and taps log-in, logIn does that on a fresh screen and waits for it to finish, and back delivers
 * a finished screen's result to its opener. One test signs in from home and checks what home shows
 * once the result comes back. The other signs in a user of two clubs and picks the second club.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

public class LoginActivityTest extends AppRun {

	/** Types account and password on the login screen and taps log-in. */
	static void type(LoginActivity login, String account, String password) {
		((EditText) login.findViewById(R.id.ed_account)).setText(account);
		((EditText) login.findViewById(R.id.ed_password)).setText(password);
		login.findViewById(R.id.tv_login).performClick();
	}

	/** Logs in through the login screen, as the app does (for other screens' tests). */
	static void logIn(String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, account, password);
		waitFor(login::isFinishing);
	}

	/** Hands the finished screen's result back to the screen that opened it, as Android would. */
	static void back(Activity opener, Activity done) {
		// The opener receives the request intent, result code and result data the finished screen
		// set, as onActivityResult would.
		shadowOf(opener).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void loginFromHomeShowsClubNameRoleAndFeed() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_person_name).performClick();
		LoginActivity login = next(home);

		// Empty fields are caught on the screen itself and set as field errors. The wrong password
		// needs the server, so its toast is waited for, and the screen stays open.
		type(login, "", "guide123");
		assertEquals("用户名不能为空~", ((EditText) login.findViewById(R.id.ed_account)).getError().toString());
		type(login, "13800000001", "");
		assertEquals("用户密码不能为空~", ((EditText) login.findViewById(R.id.ed_password)).getError().toString());
		type(login, "13800000001", "wrong");
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());

		type(login, "13800000001", "guide123");
		waitFor(login::isFinishing);
		// After the result is handed back, home shows the club, nickname and role, and its feed of
		// two messages.
		back(home, login);
		assertEquals("阳光旅行社", text(home, R.id.tv_club_name));
		assertEquals("老张", text(home, R.id.tv_person_name));
		assertEquals("管理员", text(home, R.id.tv_person_role));
		ListView list = home.findViewById(R.id.lv_home);
		waitFor(() -> home.adapter.getCount() == 2);
		assertTrue(texts(list).contains("新订单"));
	}

	@Test
	public void userOfTwoClubsPicksOne() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, "13800000002", "leader456");
		// The progress dialog shows first; wait for the club picker.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_club) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView clubs = dialog.findViewById(R.id.lv_club);
		// The second entry is the club picked below, at position 1.
		assertEquals("山野户外俱乐部", clubs.getAdapter().getItem(1));
		shadowOf(clubs).performItemClick(1);
		waitFor(login::isFinishing);

		Context context = RuntimeEnvironment.getApplication();
		// The chosen club is stored as the site title together with the role, and the new server
		// session points at club C2.
		assertEquals("山野户外俱乐部", TravelPrefs.getSiteTitle(context));
		assertEquals("管理员", TravelPrefs.getRole(context));
		assertEquals("C2", server.state().session(TravelPrefs.getToken(context)).optString("clubId"));
	}
}
