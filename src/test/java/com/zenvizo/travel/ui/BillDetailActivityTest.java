/*
 * Drives tour T1's ledger three ways and checks the texts each screen shows: a company bill's
 * detail, then one AA bill from the AA tab, then one member's AA bills from the members' view.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

public class BillDetailActivityTest extends AppRun {

	/**
	 * Each part must appear somewhere, in any order. On failure the message is the whole window
	 * text, so the output shows what was actually drawn.
	 */
	private static void shows(Activity screen, String... parts) {
		String all = texts(screen.getWindow().getDecorView());
		for (String part : parts) {
			assertTrue(all, all.contains(part));
		}
	}

	@Test
	public void opensACompanyBillAnAaBillAndAMembersAaBills() {
		BillCategoryActivity ledger = GroupBillListActivityTest.ledger(server);
		ListView list = ledger.findViewById(R.id.lv_bill);
		shadowOf(list).performItemClick(0);
		BillDetailActivity bill = next(ledger);
		shows(bill, "黄山三日游 1月10日团 | 活动时间 : 2027-01-10 | 支出金额  : 760元 | 时间 : 2027-01-10 | 黄山国际大酒店 | 支付方式:银行卡 | 支出人:张伟 | 备注说明:酒店两间 | ");

		ledger.findViewById(R.id.rb_navigation_right).performClick();
		// The same list view now holds the AA bills, and waiting for both keeps the tap below from
		// landing on a stale row.
		waitFor(() -> ledger.aaList.size() == 2);
		shadowOf(list).performItemClick(0);
		BillGroupDetailActivity group = next(ledger);
		waitFor(() -> group.items.size() == 3);
		shows(group, "300元 | ", "支付时间 : 2027-01-11 | ", "参与人数:3 | 现金 | ", "陈静 | 100元 | 周小宝 | 100元 | 赵强 | 100元 | ", "午餐 | ");

		ledger.findViewById(R.id.tv_action).performClick();
		waitFor(() -> ledger.groupList.size() == 3);
		shadowOf(list).performItemClick(0);
		PersonBillActivity member = next(ledger);
		waitFor(() -> member.bills.size() == 2);
		shows(member, "陈静 | ", "200元 | ", "2027-01-11 | 100.00元 | 2027-01-10 | 300元 | ");
	}
}
