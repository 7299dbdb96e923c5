/*
 * Tests gesture-pattern setup and unlocking, entered from the lock-screen row of the settings
 * screen. draw turns a list of grid cells into one touch gesture on the pattern view. With no
 * saved pattern, the unlock screen finishes at once and opens the create screen. The create screen
 * rejects short patterns, needs the same pattern twice and saves it only then. The unlock screen
 * then refuses a wrong pattern and finishes on the right one.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.zenvizo.travel.AppContext;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

public class UnlockGesturePasswordActivityTest extends AppRun {

	/** Draws through the cells (0-8, row by row) with one finger. */
	private static void draw(Activity screen, int... cells) {
		View view = screen.findViewById(R.id.lock_pattern);
		long time = SystemClock.uptimeMillis();
		// The loop runs once more than there are cells: DOWN on the first cell, MOVE to each later
		// one, UP on the last. For 0,1,2,5 that gives DOWN 0, MOVE 1, 2, 5, then UP 5, since
		// Math.min repeats the final cell.
		for (int i = 0; i <= cells.length; i++) {
			int cell = cells[Math.min(i, cells.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Each point is the centre of its cell, with column cell % 3 and row cell / 3; cell 5
			// lands at 2.5/3 of the width and 1.5/3 of the height.
			float x = (cell % 3 + 0.5f) * view.getWidth() / 3, y = (cell / 3 + 0.5f) * view.getHeight() / 3;
			// All events share the gesture's down time and move forward 1 ms per step.
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, x, y, 0));
		}
	}

	private static String tips(Activity screen) {
		return ((TextView) screen.findViewById(R.id.tv_tips)).getText().toString();
	}

	/**
	 * T is inferred from the assignment at each call, so one helper returns either screen that the
	 * row opens.
	 */
	private static <T extends Activity> T lockRow(SettingActivity settings) {
		settings.findViewById(R.id.ly_lock_screen).performClick();
		return next(settings);
	}

	@Test
	public void patternConfirmedTwiceThenUnlocksAndWrongOneIsRefused() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		UnlockGesturePasswordActivity none = lockRow(settings);
		// With no saved pattern the unlock screen finishes itself and hands over to the create
		// screen.
		assertTrue(none.isFinishing());
		CreateGesturePasswordActivity create = next(none);
		draw(create, 0, 1);
		// Two cells are below the minimum of four, so the first attempt is refused.
		assertEquals("至少连接4个点，请重新绘制", tips(create));
		draw(create, 0, 1, 2, 5);
		assertEquals("请再次绘制解锁图案", tips(create));
		draw(create, 0, 1, 2, 4);
		assertEquals("两次绘制的图案不一致，请重新绘制", tips(create));
		// A mismatched second drawing saves nothing and starts over from the first drawing.
		assertFalse(AppContext.getInstance().getLockPatternUtils().savedPatternExists());
		// After the mismatch the pattern must be drawn twice again before it is saved.
		draw(create, 0, 1, 2, 5);
		draw(create, 0, 1, 2, 5);
		assertTrue(create.isFinishing());
		assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());

		UnlockGesturePasswordActivity unlock = lockRow(settings);
		// The same four cells in a different order count as a wrong pattern, and the screen stays
		// open.
		draw(unlock, 2, 1, 0, 3);
		assertEquals("图案错误，请重新绘制", tips(unlock));
		assertFalse(unlock.isFinishing());
		draw(unlock, 0, 1, 2, 5);
		assertTrue(unlock.isFinishing());
		assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
	}
}
