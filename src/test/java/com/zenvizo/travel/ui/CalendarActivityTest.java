/*
 * Opens the date picker with a title extra and checks the month label after each of four steps:
 * forward a month, back a year, and forward again by tapping a day of the next month. Tapping the
 * 15th must finish the screen with RESULT_OK and the date as yyyy-MM-dd.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

public class CalendarActivityTest extends AppRun {

	/** The day cell with that text on the page the pager shows. */
	private static View cell(ViewPager pager, int index) {
		// Each page view is found by a tag equal to its page index. So this waits until the
		// current page exists, then until its grid holds all 42 cells (six weeks of seven days).
		// Index picks a cell by position, not by text.
		waitFor(() -> pager.findViewWithTag(pager.getCurrentItem()) != null);
		ViewGroup grid = pager.findViewWithTag(pager.getCurrentItem()).findViewById(R.id.gv);
		waitFor(() -> grid.getChildCount() == 42);
		return grid.getChildAt(index).findViewById(R.id.tv_date);
	}

	private static String label(Calendar month) {
		// MONTH counts from 0, so January 2027 reads "1月2027年".
		return (month.get(Calendar.MONTH) + 1) + "月" + month.get(Calendar.YEAR) + "年";
	}

	@Test
	public void pagesMonthsAndReturnsThePickedDay() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class).putExtra("title", "出生日期");
		CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
		ViewPager pager = calendar.findViewById(R.id.vp_calendar);
		TextView year = calendar.findViewById(R.id.tv_year);
		Calendar month = Calendar.getInstance();
		month.set(Calendar.DAY_OF_MONTH, 1);
		assertEquals("出生日期", ((TextView) calendar.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(label(month), year.getText().toString());

		calendar.findViewById(R.id.iv_right).performClick();
		month.add(Calendar.MONTH, 1);
		assertEquals(label(month), year.getText().toString());
		calendar.findViewById(R.id.iv_left_left).performClick();
		// The double-left arrow steps back a whole year, leaving the label eleven months before
		// the start.
		month.add(Calendar.MONTH, -12);
		assertEquals(label(month), year.getText().toString());
		// the last cell is a day of the next month: a tap there moves one month on
		cell(pager, 41).performClick();
		month.add(Calendar.MONTH, 1);
		assertEquals(label(month), year.getText().toString());

		View day15 = null;
		// Takes the first cell that reads 15, and the expected date below assumes it is the shown
		// month's 15th.
		for (int i = 0; day15 == null; i++) {
			day15 = "15".equals(((TextView) cell(pager, i)).getText().toString()) ? cell(pager, i) : null;
		}
		day15.performClick();
		assertTrue(calendar.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
		// For example, March 2027 expects "2027-03-15", with the month zero-padded to two digits.
		assertEquals(String.format("%d-%02d-15", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1),
				shadowOf(calendar).getResultIntent().getStringExtra("date"));
	}
}
