/*
 * Tests KeepAAActivity, the AA bill form of the group ledger. openAaForm switches the ledger to
 * its AA tab, waits for the two existing AA bills and opens the form; save types an amount and
 * submits. Pickers and the participant screen hand their results back through the helpers of the
 * other bill tests.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

public class KeepAAActivityTest extends AppRun {

	/**
	 * Waits for the two AA bills, so the tab has loaded before the form opens.
	 */
	private static KeepAAActivity openAaForm(BillCategoryActivity ledger) {
		ledger.findViewById(R.id.rb_navigation_right).performClick();
		waitFor(() -> ledger.aaList.size() == 2);
		ledger.findViewById(R.id.tv_keep).performClick();
		return next(ledger);
	}

	private static void save(KeepAAActivity keep, String money) {
		((EditText) keep.findViewById(R.id.ed_expend_money)).setText(money);
		keep.findViewById(R.id.tv_expend_sure).performClick();
	}

	@Test
	public void recordsAnAaPayWithParticipantsAndEachMembersTotalShowsTheSplit() {
		BillCategoryActivity ledger = GroupBillListActivityTest.ledger(server);
		ListView list = ledger.findViewById(R.id.lv_bill);
		KeepAAActivity keep = openAaForm(ledger);
		assertEquals("黄山三日游 1月10日团 | ", texts(keep.findViewById(R.id.tv_expend_group_name)));
		keep.findViewById(R.id.rb_jiaotong).performClick();
		KeepBillActivityTest.pick(keep, R.id.rl_expend_pay_way, "现金");

		keep.findViewById(R.id.rl_expend_person).performClick();
		ReceivePersonActivity people = next(keep);
		ListView rows = people.findViewById(R.id.lv_roll);
		// Waits for both the data and the three row views, because the clicks below go to child
		// views of the rows.
		waitFor(() -> people.allPersons.size() == 3 && rows.getChildCount() == 3);
		assertTrue(texts(rows), texts(rows).startsWith("陈静 | 13900000001 | 周小宝 | "));
		// The roll action followed by one tap on row 1 leaves two of the three members taking
		// part, which the form then shows as 2/3.
		people.findViewById(R.id.tv_roll_action).performClick();
		rows.getChildAt(1).findViewById(R.id.rl_select).performClick();
		assertEquals("共计 : 3人 | 参与 : 2人 | ", texts(people.findViewById(R.id.tv_total)) + texts(people.findViewById(R.id.tv_come)));
		people.findViewById(R.id.tv_action).performClick();
		GroupBillListActivityTest.back(keep, people);
		assertEquals("2/3 | ", texts(keep.findViewById(R.id.tv_expend_person_count)));

		save(keep, "90");
		waitFor(keep::isFinishing);
		GroupBillListActivityTest.back(ledger, keep);
		waitFor(() -> ledger.aaList.size() == 3);
		assertTrue(GroupBillListActivityTest.rows(list), GroupBillListActivityTest.rows(list).contains("90元 | 时间 : "));
		// The saved bill is found on the server by its amount and carries the transport pay type
		// chosen above.
		assertEquals("jiaotong", server.state().find("bills", "dealMoney", "90").optString("payType"));
		// The ledger's action button switches the list to one total per member.
		ledger.findViewById(R.id.tv_action).performClick();
		waitFor(() -> ledger.groupList.size() == 3);
		assertEquals("陈静 | 155元 | 周小宝 | -100元 | 赵强 | 155元 | ", GroupBillListActivityTest.rows(list));
	}

	@Test
	public void anAaIncomeNeedsItsWayAndParticipants() {
		KeepAAActivity keep = openAaForm(GroupBillListActivityTest.ledger(server));
		// Switching to income hides the type choices. The checks then run in order, pay way before
		// participants, and nothing is saved, so the server keeps its five bills.
		keep.findViewById(R.id.rb_navigation_right).performClick();
		assertEquals(View.GONE, keep.findViewById(R.id.rg_type).getVisibility());
		save(keep, "50");
		assertEquals("请选择收人方式", ShadowToast.getTextOfLatestToast());
		KeepBillActivityTest.pick(keep, R.id.rl_expend_pay_way, "现金");
		save(keep, "50");
		assertEquals("请选择参与人员", ShadowToast.getTextOfLatestToast());
		assertFalse(keep.isFinishing());
		assertEquals(5, server.state().list("bills").length());
	}
}
