/*
 * Checks tab switching in MainTabHost. It starts on the home tab with a HomeFragment. Tapping the
 * "me" label attaches a MeFragment and detaches the home fragment, and a new intent carrying
 * order=1 switches to the order tab.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

public class MainTabHostTest extends AppRun {

	@Test
	public void tabsSwitchAndOrderExtraOpensOrderTab() {
		ActivityController<MainTabHost> controller = Robolectric.buildActivity(MainTabHost.class).setup();
		MainTabHost tabs = controller.get();
		FragmentTabHost host = tabs.findViewById(R.id.tabhost);
		assertEquals("tab_home_tag", host.getCurrentTabTag());
		assertTrue(tabs.getSupportFragmentManager().findFragmentByTag("tab_home_tag") instanceof HomeFragment);

		tabs.findViewById(R.id.tab_text_me).performClick();
		waitFor(() -> tabs.getSupportFragmentManager().findFragmentByTag("tab_me_tag") instanceof MeFragment);
		assertEquals("tab_me_tag", host.getCurrentTabTag());
		// Detached rather than removed: the home fragment stays in the manager, so switching back
		// can reattach it.
		assertTrue(tabs.getSupportFragmentManager().findFragmentByTag("tab_home_tag").isDetached());

		// newIntent delivers the extra to the activity that is already running, so the order tab
		// is chosen from the new intent and not at creation.
		controller.newIntent(new Intent(tabs, MainTabHost.class).putExtra("order", 1));
		waitFor(() -> "tab_order_tag".equals(host.getCurrentTabTag()));
	}
}
