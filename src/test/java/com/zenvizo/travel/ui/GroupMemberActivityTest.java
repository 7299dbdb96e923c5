/*
 * Checks the member list of tour T1 and the roll call opened from it. open builds the screen with
 * the same tourId extra the detail screen sends and waits until members arrive. Each test then
 * clicks views inside the rows and reads the intent that click started. The roll-call test
 * rebuilds the screen from its own intent to show that the marks outlast a single screen instance.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

public class GroupMemberActivityTest extends AppRun {

	/**
	 * Stores a fresh server token so the member requests run as the signed-in guide.
	 */
	@Before
	public void login() {
		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
	}

	/** Opened as GroupDetailActivity opens it. */
	private GroupMemberActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMemberActivity.class).putExtra("tourId", "T1");
		GroupMemberActivity members = Robolectric.buildActivity(GroupMemberActivity.class, intent).setup().get();
		waitFor(() -> members.members.size() > 0);
		return members;
	}

	@Test
	public void listsMembersDialsAndOpensTheirPages() {
		GroupMemberActivity members = open();
		ListView list = members.findViewById(R.id.lv_member);
		// The second member has no phone, so that row's phone text is empty.
		assertTrue(texts(list), texts(list).startsWith("姓名 : 陈静 | 性别 : 女 | 电话 : 13900000001 | 订单 | 姓名 : 周小宝 | 性别 : 男 | 电话 :  | 订单 | "));
		// Tapping the phone starts a dial intent, not a call, carrying a tel: URI of that number.
		list.getChildAt(0).findViewById(R.id.tv_phone).performClick();
		Intent dial = shadowOf(members).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:13900000001", dial.getAction() + " " + dial.getData());

		list.getChildAt(0).findViewById(R.id.ly_member).performClick();
		assertEquals("P1", shadowOf(members).getNextStartedActivity().getStringExtra("relativeId"));
		list.getChildAt(0).findViewById(R.id.ly_order).performClick();
		Intent order = shadowOf(members).getNextStartedActivity();
		assertEquals("OI1 group", order.getStringExtra("orderItemId") + " " + order.getStringExtra("from"));
	}

	@Test
	public void callsTheRollAndKeepsIt() {
		GroupMemberActivity members = open();
		members.findViewById(R.id.tv_action).performClick();
		CallRollActivity roll = next(members);
		ListView list = roll.findViewById(R.id.lv_roll);
		assertEquals("共计 : 3人 实到 : 0人", text(roll, R.id.tv_total) + " " + text(roll, R.id.tv_come));
		// Three members start with none present; the clicks toggle row 0 on, row 1 on and row 0
		// off again, leaving one present.
		list.getChildAt(0).findViewById(R.id.rl_select).performClick();
		list.getChildAt(1).findViewById(R.id.rl_select).performClick();
		list.getChildAt(0).findViewById(R.id.rl_select).performClick();
		assertEquals("实到 : 1人", text(roll, R.id.tv_come));

		// A new screen built from the same intent still shows one present and row 1 selected, so
		// the marks are kept beyond the first instance; its action button then clears them to
		// zero.
		CallRollActivity again = Robolectric.buildActivity(CallRollActivity.class, roll.getIntent()).setup().get();
		assertEquals("实到 : 1人", text(again, R.id.tv_come));
		ImageView second = ((ListView) again.findViewById(R.id.lv_roll)).getChildAt(1).findViewById(R.id.iv_select);
		assertEquals(R.drawable.radio_select, shadowOf(second.getDrawable()).getCreatedFromResId());
		again.findViewById(R.id.tv_action).performClick();
		assertEquals("实到 : 0人", text(again, R.id.tv_come));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
