/*
 * Tests registration reached from the login screen's register link. A successful sign-up sends a
 * password that the test reads from the stub server's "sms" map and uses to log in, and the login
 * checks confirm the club and person names from registration. Registering an existing number is
 * refused, and the user count does not change.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

public class RegisterActivityTest extends AppRun {

	private RegisterActivity open() {
		// Registration is reached as a user would reach it, through the login screen's link,
		// rather than being built directly.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_rigister).performClick();
		return next(login);
	}

	/**
	 * Fills the club, principal and phone fields, sets the QQ field to 10001, and submits.
	 */
	private static void submit(RegisterActivity register, String club, String name, String tel) {
		((EditText) register.findViewById(R.id.ed_club_name)).setText(club);
		((EditText) register.findViewById(R.id.ed_principal_name)).setText(name);
		((EditText) register.findViewById(R.id.ed_tel)).setText(tel);
		((EditText) register.findViewById(R.id.ed_qq)).setText("10001");
		register.findViewById(R.id.tv_commit).performClick();
	}

	@Test
	public void newAccountCanLogIn() {
		RegisterActivity register = open();
		submit(register, "海风旅游", "赵强", "13900000009");
		waitFor(register::isFinishing);
		assertEquals("注册成功，登录密码已发送至13900000009", ShadowToast.getTextOfLatestToast());

		// The stub server keeps the last SMS for each number under the "code" key. That value is
		// the password sent for the new account.
		String password = server.state().map("sms").optJSONObject("13900000009").optString("code");
		LoginActivityTest.logIn("13900000009", password);
		// After login, the club name is stored as the site title and the principal's name as the
		// real name.
		assertEquals("海风旅游", TravelPrefs.getSiteTitle(RuntimeEnvironment.getApplication()));
		assertEquals("赵强", TravelPrefs.getRealName(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void takenNumberIsRefused() {
		RegisterActivity register = open();
		// The user count is taken before the submit so the refusal can be shown to add nothing.
		int users = server.state().list("users").length();
		submit(register, "海风旅游", "赵强", "13800000003");
		// 13800000003 already belongs to an existing user, so the server refuses it.
		waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(register.isFinishing());
		assertEquals(users, server.state().list("users").length());
	}
}
