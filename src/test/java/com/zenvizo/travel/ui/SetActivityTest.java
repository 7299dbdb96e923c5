/*
 * Checks the settings screen's two confirmed actions. Logging out returns to Home with an empty
 * token and the login prompt shown. Clearing the cache deletes a file placed in COMPRESS_DIR and
 * resets the size label. Both actions run only after the sure button of the latest dialog is
 * tapped.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.session.TravelPrefs;
import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

public class SetActivityTest extends AppRun {

	@Test
	public void logOutReturnsHomeLoggedOut() {
		LoginActivityTest.logIn("13800000001", "guide123");
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		set.findViewById(R.id.tv_quit).performClick();
		// The confirm dialog is the most recent one; tapping sure is what actually logs out.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
		HomeActivity home = next(set);
		assertEquals("", TravelPrefs.getToken(home));
		assertEquals("登录/注册", LoginActivityTest.text(home, R.id.tv_person_name));
	}

	@Test
	public void clearCacheEmptiesIt() throws Exception {
		File cached = new File(AppConstants.COMPRESS_DIR, "CROP_1.qmf");
		cached.getParentFile().mkdirs();
		// 4096 zero bytes give the cache a size that is not "0KB" before clearing.
		Files.write(cached.toPath(), new byte[4096]);
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		assertNotEquals("0KB", LoginActivityTest.text(set, R.id.tv_size));

		set.findViewById(R.id.ly_clear_cache).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
		// The size label is updated after deleting, so the test waits for "0B" before checking the
		// file.
		waitFor(() -> "0B".equals(LoginActivityTest.text(set, R.id.tv_size)));
		assertFalse(cached.exists());
	}
}
