/*
 * Checks that each row of the "me" tab starts the right screen. It opens MainTabHost, switches to
 * the me tab and checks the header labels. tap clicks a row and returns the intent the host then
 * started. The orders row passes type "me", and the resulting OrderActivity hosts an
 * OrderFragment. The travellers row opens contact search with type 7.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

public class MeFragmentTest extends AppRun {

	/**
	 * Looks the fragment up on each call. getNextStartedActivity consumes the queued intent, so
	 * each call returns only what its own tap started.
	 */
	private static Intent tap(MainTabHost tabs, int row) {
		View root = tabs.getSupportFragmentManager().findFragmentByTag("tab_me_tag").getView();
		root.findViewById(row).performClick();
		return shadowOf(tabs).getNextStartedActivity();
	}

	@Test
	public void rowsOpenTheirScreens() {
		MainTabHost tabs = Robolectric.buildActivity(MainTabHost.class).setup().get();
		tabs.findViewById(R.id.tab_text_me).performClick();
		waitFor(() -> tabs.getSupportFragmentManager().findFragmentByTag("tab_me_tag") != null);
		// Only the header and the first two row labels are compared, as a prefix of the fragment's
		// texts.
		assertTrue(texts(tabs.getSupportFragmentManager().findFragmentByTag("tab_me_tag").getView()).startsWith("我的 | 我的活动 | 我的订单"));

		Intent orders = tap(tabs, R.id.ly_me_order);
		assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
		assertEquals("me", orders.getStringExtra("type"));
		// Building the activity from the captured intent checks that the extra leads OrderActivity
		// to host an OrderFragment as its content.
		OrderActivity order = Robolectric.buildActivity(OrderActivity.class, orders).setup().get();
		assertTrue(order.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof OrderFragment);

		assertEquals(SettingActivity.class.getName(), tap(tabs, R.id.ly_me_set).getComponent().getClassName());
		assertEquals(AboutActivity.class.getName(), tap(tabs, R.id.ly_about).getComponent().getClassName());
		assertEquals(MeActiveActivity.class.getName(), tap(tabs, R.id.ly_me_active).getComponent().getClassName());
		Intent contacts = tap(tabs, R.id.ly_me_travel);
		assertEquals(ContactsPageSearch.class.getName(), contacts.getComponent().getClassName());
		// The key is spelled "cantact_type", as the screen reads it; a result of the default 0
		// would mean the extra was absent.
		assertEquals(7, contacts.getIntExtra("cantact_type", 0));
	}
}
