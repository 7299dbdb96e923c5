/*
 * Drives the login screen against the test server. logIn fills both fields on a freshly set-up
 * Login and taps the login button. Each test then reads dialogs, toasts and PropertyConfig to see
 * where the tap led. A guide with two clubs must pick one from a dialog before the tabs open.
 * Empty fields are refused before any request, and a wrong password stores no token.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.manager.PropertyConfig;

public class LoginTest extends AppRun {

	/**
	 * Returns without waiting, so each caller waits on whatever the click produces: a toast, a
	 * dialog or the activity finishing.
	 */
	private static Login logIn(String name, String password) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.ed_name)).setText(name);
		((EditText) login.findViewById(R.id.ed_password)).setText(password);
		login.findViewById(R.id.tv_login).performClick();
		return login;
	}

	@Test
	public void picksClubThenOpensTabs() {
		Login login = logIn("13800000002", "leader456");
		// Polls for the dialog and for its club list, because the club choice only appears after
		// the login reply arrives.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_club) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView clubs = dialog.findViewById(R.id.lv_club);
		assertEquals(2, clubs.getAdapter().getCount());
		String second = (String) clubs.getAdapter().getItem(1);
		// Picks the second of the two clubs, so the stored name and the session's clubId can both
		// be checked against that choice.
		shadowOf(clubs).performItemClick(1);
		waitFor(login::isFinishing);
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(second, PropertyConfig.getGuideClubName(context));
		// The session is looked up by the stored token, so this line also proves the token was
		// saved.
		assertEquals("C2", server.state().session(PropertyConfig.getGuideToken(context)).optString("clubId"));
		assertNull(PropertyConfig.getGuidePassword(context));
		assertTrue(next(login) instanceof MainTabHost);
	}

	@Test
	public void emptyFieldsAndWrongPasswordStayOnLogin() {
		// The empty-field toasts are asserted at once, with no wait, so these checks run before
		// any request is sent.
		logIn("", "leader456");
		assertEquals("用户名不能为空~", ShadowToast.getTextOfLatestToast());
		logIn("13800000002", "");
		assertEquals("密码不能为空~", ShadowToast.getTextOfLatestToast());
		Login login = logIn("13800000002", "leader457");
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(PropertyConfig.getGuideToken(login));
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
