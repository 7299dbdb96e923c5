/*
 * Tests the settings screen opened from the "me" tab, with a guide token and club name stored as
 * login leaves them. confirm checks the latest dialog's tip text and taps its sure button.
 * Clearing the cache deletes nothing until that confirmation. Logout clears the token and the
 * saved lock pattern, finishes the screen and starts AppStartActivity.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.AppContext;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.manager.PropertyConfig;
import server.State;

public class SettingActivityTest extends AppRun {

	/** Logged in as Login leaves it; MeFragment opens settings with no extras. */
	private SettingActivity open() {
		Context context = RuntimeEnvironment.getApplication();
		PropertyConfig.setGuideToken(context, server.login("13800000001", State.md5Hex("guide123")));
		// The stored club name makes up the quit label, "退出山野户外".
		PropertyConfig.setGuideClubName(context, "山野户外");
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	private static Dialog confirm(String tips) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(tips, ((TextView) dialog.findViewById(R.id.tv_tips)).getText().toString());
		dialog.findViewById(R.id.tv_sure).performClick();
		return dialog;
	}

	@Test
	public void clearsCacheAfterConfirming() throws Exception {
		File cached = new File(AppConstants.APP_DIR, "cached.jpg");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		SettingActivity settings = open();
		settings.findViewById(R.id.ly_clear_cache).performClick();
		// Tapping the row only opens the dialog; the file is still there until sure is tapped.
		assertTrue(cached.exists());
		// After sure the dialog is dismissed and the file has been deleted.
		assertFalse(confirm("确定删除所有缓存吗?").isShowing());
		assertFalse(cached.exists());
	}

	@Test
	public void logoutClearsTokenAndPatternAndGoesToStart() {
		SettingActivity settings = open();
		// The pattern is saved after the screen opens, so logout has one to remove.
		AppContext.getInstance().getLockPatternUtils().saveLockPattern(Arrays.asList(0, 1, 2, 5));
		assertEquals("退出山野户外", ((TextView) settings.findViewById(R.id.tv_quit)).getText().toString());
		settings.findViewById(R.id.ly_quit).performClick();
		confirm("确定注销该账号?");
		assertNull(PropertyConfig.getGuideToken(settings));
		assertFalse(AppContext.getInstance().getLockPatternUtils().savedPatternExists());
		assertTrue(settings.isFinishing());
		assertTrue(next(settings) instanceof AppStartActivity);
	}
}
