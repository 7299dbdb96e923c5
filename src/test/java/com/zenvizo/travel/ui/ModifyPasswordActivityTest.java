/*
 * Covers the password change reached from SetActivity, with the session kept in TravelPrefs. open
 * logs in through LoginActivityTest.logIn and taps the settings row. A correct change clears the
 * token and starts HomeActivity, after which the new password logs in. An empty old password and
 * mismatched new ones are refused locally. A wrong old password is refused by the server and
 * leaves both the token and the stored password as they were.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

public class ModifyPasswordActivityTest extends AppRun {

	/**
	 * Logs in first, because the screen needs a token for its request.
	 */
	private ModifyPasswordActivity open() {
		LoginActivityTest.logIn("13800000001", "guide123");
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		set.findViewById(R.id.tv_modify_password).performClick();
		return next(set);
	}

	private static void submit(ModifyPasswordActivity modify, String original, String password, String again) {
		((EditText) modify.findViewById(R.id.ed_original_password)).setText(original);
		((EditText) modify.findViewById(R.id.ed_new_password)).setText(password);
		((EditText) modify.findViewById(R.id.ed_new_password_again)).setText(again);
		modify.findViewById(R.id.tv_modify).performClick();
	}

	@Test
	public void newPasswordLogsIn() {
		ModifyPasswordActivity modify = open();
		submit(modify, "guide123", "tour2027", "tour2027");
		waitFor(() -> "修改成功,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		// After success the stored token is the empty string, so the user must log in again.
		assertEquals("", TravelPrefs.getToken(modify));
		assertEquals(HomeActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
		LoginActivityTest.logIn("13800000001", "tour2027");
	}

	@Test
	public void emptyMismatchAndWrongOldAreRefused() {
		ModifyPasswordActivity modify = open();
		submit(modify, "", "tour2027", "tour2027");
		assertEquals("请输入原始密码", ShadowToast.getTextOfLatestToast());
		// Mismatched new passwords are caught locally, so this toast is asserted without waiting.
		submit(modify, "guide123", "tour2027", "tour2028");
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		submit(modify, "guide12", "tour2027", "tour2027");
		waitFor(() -> "原始密码错误".equals(ShadowToast.getTextOfLatestToast()));
		ImageView mark = modify.findViewById(R.id.iv_original_password);
		// The server's refusal also marks the old-password field with the error icon.
		assertEquals(R.drawable.error_ic, shadowOf(mark.getDrawable()).getCreatedFromResId());
		assertFalse(TravelPrefs.getToken(modify).isEmpty());
		// The user's stored password is still the hash of the old one.
		assertEquals(State.md5Hex("guide123"), server.state().find("users", "id", "U1").optString("password"));
	}
}
