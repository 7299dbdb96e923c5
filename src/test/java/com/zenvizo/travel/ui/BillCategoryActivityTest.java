package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

/**
 * Tests BillCategoryActivity, the group ledger opened by GroupBillListActivityTest.ledger with its
 * company, personal and AA tabs. On the AA tab, tv_action switches to per-member totals. The
 * header totals add up every tab. Expense is 760+50+300 = 1110 and income is 1960+600 = 2560.
 * Raising the 600 AA bill to 900 lifts income to 2860, and deleting the 50 personal bill drops
 * expense to 1060. Edits go through KeepAAActivity and deletes through a confirm dialog, both
 * opened from a row's long-press menu.
 */
public class BillCategoryActivityTest extends AppRun {

	private static String summary(BillCategoryActivity ledger) {
		return texts(ledger.findViewById(R.id.tv_expend)) + texts(ledger.findViewById(R.id.tv_income));
	}

	/** Long-presses a row and picks "修改" (1) or "删除" (3) in its menu; the press is consumed, so no row click follows. */
	private static void menu(ListView list, int position, int item) {
		// The listener is called directly, with a null view and the position as id; a true return
		// means the press was consumed, so no row click follows.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, position, position));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(item == 1 ? R.id.tv_menu1 : R.id.tv_menu3).performClick();
	}

	@Test
	public void listsCompanyPersonalAndAaBillsAndEachMembersTotal() {
		BillCategoryActivity ledger = GroupBillListActivityTest.ledger(server);
		ListView list = ledger.findViewById(R.id.lv_bill);
		assertEquals("支出 : 1110.00元 | 收入  : 2560.00元 | ", summary(ledger));
		assertEquals("2027-01-10 | 黄山国际大酒店 | 支出金额  : 760元 | 支付方式:银行卡 | 支出人:张伟 | 备注说明:酒店两间 | "
				+ "其他 | 收入金额  : 1960元 | 支付方式:现金 | 支出人:张伟 | 备注说明:团费 | ", GroupBillListActivityTest.rows(list));
		// The switch action is hidden on the company tab and appears only on the AA tab.
		assertEquals(View.GONE, ledger.findViewById(R.id.tv_action).getVisibility());

		ledger.findViewById(R.id.rb_navigation_middle).performClick();
		// Each tab loads its bills from the server, so the test waits on that tab's list size.
		waitFor(() -> ledger.personalList.size() == 1);
		assertEquals("2027-01-11 | 支出金额  : 50元 | 支付方式:现金 | 支出人:张伟 | 备注说明:矿泉水 | ", GroupBillListActivityTest.rows(list));

		ledger.findViewById(R.id.rb_navigation_right).performClick();
		waitFor(() -> ledger.aaList.size() == 2);
		assertEquals("300元 | 时间 : 2027-01-11 | 参与人员 : 3 | 600元 | 时间 : 2027-01-10 | 参与人员 : 2 | ", GroupBillListActivityTest.rows(list));
		assertEquals("团队流水 | ", texts(ledger.findViewById(R.id.tv_action)));

		// The action toggles to per-member totals, and its label then offers the way back to the
		// bill list.
		ledger.findViewById(R.id.tv_action).performClick();
		waitFor(() -> ledger.groupList.size() == 3);
		assertEquals("陈静 | 200元 | 周小宝 | -100元 | 赵强 | 200元 | ", GroupBillListActivityTest.rows(list));
		assertEquals("团员流水 | ", texts(ledger.findViewById(R.id.tv_action)));
	}

	@Test
	public void editsAnAaBillAndDeletesABillAfterConfirmingTotalsFollow() {
		BillCategoryActivity ledger = GroupBillListActivityTest.ledger(server);
		ListView list = ledger.findViewById(R.id.lv_bill);
		ledger.findViewById(R.id.rb_navigation_right).performClick();
		waitFor(() -> ledger.aaList.size() == 2);

		// Row 1 of the AA tab is the 600 bill, stored on the server as B5.
		menu(list, 1, 1);
		KeepAAActivity keep = next(ledger);
		EditText money = keep.findViewById(R.id.ed_expend_money);
		waitFor(() -> money.getText().length() > 0);
		assertTrue(((RadioButton) keep.findViewById(R.id.rb_navigation_right)).isChecked());
		// The editor loads the bill before showing it: amount 600, with 2 of the 3 members taking
		// part.
		assertEquals("600 | 2/3 | ", texts(money) + texts(keep.findViewById(R.id.tv_expend_person_count)));
		money.setText("900");
		keep.findViewById(R.id.tv_expend_sure).performClick();
		waitFor(keep::isFinishing);
		GroupBillListActivityTest.back(ledger, keep);
		// Coming back reloads the AA list, so the test waits for its two rows before reading the
		// totals.
		waitFor(() -> ledger.aaList.size() == 2);
		assertEquals("900", server.state().find("bills", "id", "B5").optString("dealMoney"));
		assertEquals("支出 : 1110.00元 | 收入  : 2860.00元 | ", summary(ledger));

		ledger.findViewById(R.id.rb_navigation_middle).performClick();
		waitFor(() -> ledger.personalList.size() == 1);
		menu(list, 0, 3);
		// Cancelling the confirm dialog leaves the bill in place.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
		assertEquals(1, ledger.personalList.size());
		menu(list, 0, 3);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确认删除?", ((TextView) confirm.findViewById(R.id.tv_tips)).getText().toString());
		confirm.findViewById(R.id.tv_sure).performClick();
		waitFor(() -> summary(ledger).startsWith("支出 : 1060.00元"));
		assertEquals(0, ledger.personalList.size());
		assertNull(server.state().find("bills", "id", "B3"));
		// Once the delete has gone through, the confirm dialog is no longer showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
