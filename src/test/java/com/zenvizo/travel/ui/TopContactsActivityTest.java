/*
 * Tests the phone book opened from the resource tab through ResFragmentTest's helpers. Rows are
 * grouped under initial letters, and the letters also fill a quick bar that moves the list
 * selection. Tapping a row starts a dial intent with that contact's number. An expired token shows
 * the error layout and a toast; storing a valid token and tapping the error loads the list again.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.manager.PropertyConfig;
import server.State;

public class TopContactsActivityTest extends AppRun {

	@Test
	public void listsThePhoneBookByLetterJumpsAndDials() {
		TopContactsActivity book = ResFragmentTest.open(ResFragmentTest.tab(server), R.id.ly_res_phone);
		ListView lv = book.findViewById(R.id.lv);
		waitFor(() -> lv.getAdapter().getCount() == 3);
		String rows = "";
		// Each row is built through getView, so the text comes from the adapter whether or not the
		// row is laid out.
		for (int i = 0; i < 3; i++) rows += texts(lv.getAdapter().getView(i, null, lv));
		// 陈 (C) first; 周 and 赵 (both Z) keep the server's order under one letter.
		assertEquals("C | 陈静 | 13900000001 | Z | 周小宝 | 赵强 | 13900000003 | ", rows);
		ViewGroup bar = book.findViewById(R.id.quick_bar);
		assertEquals("C | Z | ", texts(bar));
		// The second bar entry is Z, which selects position 1, the first Z contact.
		bar.getChildAt(1).performClick();
		assertEquals(1, lv.getSelectedItemPosition());

		// Row 0 holds 陈静, so the dial intent carries that contact's number.
		lv.performItemClick(null, 0, 0);
		Intent dial = shadowOf(book).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:13900000001", dial.getAction() + " " + dial.getData());
	}

	@Test
	public void anExpiredLogInShowsTheErrorAndRetries() {
		ResFragment tab = ResFragmentTest.tab(server);
		// A token the stub server doesn't know is set before opening, so the first load is
		// refused.
		PropertyConfig.setGuideToken(tab.getActivity(), "expired-token");
		TopContactsActivity book = ResFragmentTest.open(tab, R.id.ly_res_phone);
		View error = book.findViewById(R.id.network_error_layout);
		waitFor(() -> error.getVisibility() == View.VISIBLE);
		assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
		// A valid token is stored first, so the retry started by tapping the error view succeeds.
		PropertyConfig.setGuideToken(book, server.login("13800000001", State.md5Hex("guide123")));
		error.performClick();
		ListView lv = book.findViewById(R.id.lv);
		waitFor(() -> lv.getAdapter().getCount() == 3);
		assertEquals(View.GONE, error.getVisibility());
	}
}
