/*
 * Tests AAListActivity, which lists AA bills per group, against groups and expense rows written
 * straight into TravelDatabase. The first test seeds one group with one income and one expense
 * row, then checks the list row's totals and the per-day figures on AADetailActivity, which opens
 * when the row is clicked. The second test logs in and adds a bill from the list through
 * KeepAAActivity. That path needs the group to be picked in SelectGroupActivity before
 * ReceivePersonActivity, which loads the group's members from the server, can be opened. Helpers
 * from AppRun and other tests drive the screens and hand picker results back.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.cache.TravelDatabase;
import app.model.TourInfo;
import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

public class AAListActivityTest extends AppRun {

	@Test
	public void listsTheLocalAaRecordsOfEachGroupAndOpensOne() {
		Context context = RuntimeEnvironment.getApplication();
		TourInfo group = new TourInfo();
		group.groupId = "T1";
		group.title = "黄山三日游 1月10日团";
		group.startDate = "2027-01-10";
		group.isweb = 3;
		// A current modification time keeps the seeded group fresh, unlike the 45-day-old group
		// that AppStartActivityTest sees purged.
		group.modifiedDate = System.currentTimeMillis();
		TravelDatabase db = TravelDatabase.getInstance();
		db.saveGroups(context, Arrays.asList(group));
		// The row with null in the category position shows up as income (100), and the "zhusu" row
		// shows up as expense (40), as the assertion below checks.
		db.insertExpense(context, "1", "T1", null, "100", "cash", "OI1", "预收", "2027-01-10");
		db.insertExpense(context, "2", "T1", "zhusu", "40", "bank", "OI1", "房费", "2027-01-11");

		AAListActivity aa = Robolectric.buildActivity(AAListActivity.class).setup().get();
		ListView list = aa.findViewById(R.id.lv_aa);
		// The list text is passed as the message, so a failure prints the whole list. The double
		// space after 收入 matches the layout's label exactly.
		assertTrue(texts(list), texts(list).startsWith("黄山三日游 1月10日团 | 活动时间 : 2027-01-10 | 支出 : 40.00元 | 收入  : 100.00元 | "));
		shadowOf(list).performItemClick(0);
		// Clicking the row only records the started intent; next builds AADetailActivity from it.
		AADetailActivity detail = next(aa);
		String all = texts(detail.getWindow().getDecorView());
		// The cash figures count only the "cash" row: cash income is 100 and cash expense is 0,
		// because the 40 was paid by "bank". The per-day lines print the amounts as stored
		// ("100元") or formatted ("40.00元").
		for (String part : new String[] { "黄山三日游 1月10日团 | ", "现金收入 : 100.00元 | ", "现金支出 : 0.00元 | ", "2027-01-10 | 100元 | 2027-01-11 | 40.00元 | " }) {
			assertTrue(all, all.contains(part));
		}
	}

	@Test
	public void addingFromTheListPicksTheGroupFirst() {
		// The token in TravelPrefs lets ReceivePersonActivity fetch the group's members from the
		// server.
		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
		TourInfo group = new TourInfo();
		group.groupId = "T1";
		group.title = "黄山三日游 1月10日团";
		group.isweb = 3;
		group.modifiedDate = System.currentTimeMillis();
		TravelDatabase.getInstance().saveGroups(RuntimeEnvironment.getApplication(), Arrays.asList(group));
		AAListActivity aa = Robolectric.buildActivity(AAListActivity.class).setup().get();
		aa.findViewById(R.id.tv_keep).performClick();
		KeepAAActivity keep = next(aa);
		// Tapping the person row before a group is chosen only shows the "请选择团队" toast, so the
		// group must be picked first.
		keep.findViewById(R.id.rl_expend_person).performClick();
		assertEquals("请选择团队", ShadowToast.getTextOfLatestToast());
		keep.findViewById(R.id.rl_expend_group).performClick();
		SelectGroupActivity select = next(keep);
		shadowOf((ListView) select.findViewById(R.id.lv_list)).performItemClick(0);
		GroupBillListActivityTest.back(keep, select);
		assertEquals("黄山三日游 1月10日团 | ", texts(keep.findViewById(R.id.tv_expend_group_name)));
		keep.findViewById(R.id.rl_expend_person).performClick();
		ReceivePersonActivity people = next(keep);
		// The members arrive in a network callback on the main looper, so the test waits until all
		// three seeded members are loaded.
		waitFor(() -> people.allPersons.size() == 3);
		people.findViewById(R.id.tv_roll_action).performClick();
		people.findViewById(R.id.tv_action).performClick();
		GroupBillListActivityTest.back(keep, people);
		keep.findViewById(R.id.rb_zhusu).performClick();
		KeepBillActivityTest.pick(keep, R.id.rl_expend_pay_way, "现金");
		((EditText) keep.findViewById(R.id.ed_expend_money)).setText("60");
		keep.findViewById(R.id.tv_expend_sure).performClick();
		// Saving goes to the server, and KeepAAActivity finishes only in the answer's callback.
		waitFor(keep::isFinishing);
		GroupBillListActivityTest.back(aa, keep);
		ListView list = aa.findViewById(R.id.lv_aa);
		// Row 0 is taken straight from the adapter, so the check does not depend on the ListView
		// laying out its children again after the return.
		String row = texts(list.getAdapter().getView(0, null, list));
		assertTrue(row, row.contains("支出 : 60.00元 | 收入  : 0.00元 | "));
		shadowOf(list).performItemClick(0);
		// The bill was paid with 现金, so it counts toward cash expense on the detail screen.
		assertTrue(texts(next(aa).getWindow().getDecorView()).contains("现金支出 : 60.00元 | "));
	}
}
