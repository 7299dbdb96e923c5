/*
 * Covers the password change reached from SettingActivity, with the token in PropertyConfig as
 * Login leaves it. submit fills the old password and the new one twice, then taps confirm. After a
 * correct change the activity finishes, the new password logs in and the old one does not. A
 * mismatch is refused locally. A wrong old password is refused by the server, and the old password
 * still works.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.manager.PropertyConfig;
import server.State;

public class ModifyPasswordTest extends AppRun {

	/** Logged in as Login leaves it (token in PropertyConfig), then settings' "修改密码". */
	private ModifyPassword open() {
		Context context = RuntimeEnvironment.getApplication();
		PropertyConfig.setGuideToken(context, server.login("13800000001", State.md5Hex("guide123")));
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.ly_modify_password).performClick();
		return next(settings);
	}

	private static void submit(ModifyPassword modify, String old, String password, String again) {
		((EditText) modify.findViewById(R.id.ed_o_password)).setText(old);
		((EditText) modify.findViewById(R.id.ed_new_password)).setText(password);
		((EditText) modify.findViewById(R.id.ed_new_password_again)).setText(again);
		modify.findViewById(R.id.tv_sure).performClick();
	}

	@Test
	public void newPasswordLogsIn() {
		ModifyPassword modify = open();
		submit(modify, "guide123", "new321", "new321");
		waitFor(modify::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// logsIn asks the server directly, so these two lines check the stored password itself,
		// not just the screen.
		assertTrue(logsIn("new321"));
		assertFalse(logsIn("guide123"));
	}

	@Test
	public void mismatchOrWrongOldPasswordChangesNothing() {
		ModifyPassword modify = open();
		// Mismatched new passwords are caught before any request, so the toast is asserted at
		// once.
		submit(modify, "guide123", "new321", "new322");
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		submit(modify, "guide124", "new321", "new321");
		waitFor(() -> "原始密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// After the server refuses the wrong old password the form stays open for another try.
		assertFalse(modify.isFinishing());
		assertTrue(logsIn("guide123"));
	}
}
