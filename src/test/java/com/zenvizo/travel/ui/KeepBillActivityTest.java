/*
 * Tests KeepBillActivity, the single-bill form of the group ledger, for a company bill, a personal
 * bill, its input checks and editing. The ledger comes from GroupBillListActivityTest.ledger with
 * five bills on the server. pick chooses items through SelectListActivity, and save types an
 * amount and submits. Each successful save waits for the form to finish, hands its result back and
 * waits for the ledger list to grow.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.OrderStatus;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

public class KeepBillActivityTest extends AppRun {

	/** Taps a picker row of a form and picks the item named so in SelectListActivity. */
	static void pick(Activity form, int row, String name) {
		form.findViewById(row).performClick();
		SelectListActivity select = next(form);
		// Items are OrderStatus objects matched by getName; every matching row is clicked, and
		// then the picker's result goes back to the form.
		waitFor(() -> select.items.size() > 0);
		for (int i = 0; i < select.items.size(); i++) {
			if (((OrderStatus) select.items.get(i)).getName().equals(name)) shadowOf((ListView) select.findViewById(R.id.lv_list)).performItemClick(i);
		}
		GroupBillListActivityTest.back(form, select);
	}

	private static void save(Activity keep, String money) {
		((EditText) keep.findViewById(R.id.ed_expend_money)).setText(money);
		keep.findViewById(R.id.tv_expend_sure).performClick();
	}

	@Test
	public void recordsACompanyAndAPersonalBillAndTheLedgerShowsThem() {
		BillCategoryActivity ledger = GroupBillListActivityTest.ledger(server);
		ListView list = ledger.findViewById(R.id.lv_bill);
		ledger.findViewById(R.id.tv_keep).performClick();
		KeepBillActivity keep = next(ledger);
		// A form opened from the first tab starts on the company type.
		assertEquals("公司 | ", texts(keep.findViewById(R.id.tv_expend_pay_type)));
		pick(keep, R.id.rl_expend_pay_way, "银行卡");
		pick(keep, R.id.rl_expend_res, "汤口观光车队");
		((EditText) keep.findViewById(R.id.ed_expend_remark)).setText("大巴");
		save(keep, "120.5");
		waitFor(keep::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		GroupBillListActivityTest.back(ledger, keep);
		waitFor(() -> ledger.companyList.size() == 3);
		assertTrue(GroupBillListActivityTest.rows(list), GroupBillListActivityTest.rows(list).contains("汤口观光车队 | 支出金额  : 120.5元 | 支付方式:银行卡 | 支出人:张伟 | 备注说明:大巴 | "));
		// 1230.50 includes the new 120.5, leaving 1110.00 from the bills already there.
		assertEquals("支出 : 1230.50元 | ", texts(ledger.findViewById(R.id.tv_expend)));

		// The middle tab lists personal bills; a form opened from it starts on the personal type,
		// and its right tab records income.
		ledger.findViewById(R.id.rb_navigation_middle).performClick();
		waitFor(() -> ledger.personalList.size() == 1);
		ledger.findViewById(R.id.tv_keep).performClick();
		KeepBillActivity personal = next(ledger);
		assertEquals("个人 | ", texts(personal.findViewById(R.id.tv_expend_pay_type)));
		personal.findViewById(R.id.rb_navigation_right).performClick();
		pick(personal, R.id.rl_expend_pay_way, "现金");
		((EditText) personal.findViewById(R.id.ed_expend_remark)).setText("小费");
		save(personal, "30");
		waitFor(personal::isFinishing);
		GroupBillListActivityTest.back(ledger, personal);
		waitFor(() -> ledger.personalList.size() == 2);
		assertTrue(GroupBillListActivityTest.rows(list), GroupBillListActivityTest.rows(list).contains("收入金额  : 30元 | 支付方式:现金 | 支出人:张伟 | 备注说明:小费 | "));
		assertEquals("收入  : 2590.00元 | ", texts(ledger.findViewById(R.id.tv_income)));
	}

	@Test
	public void eachCheckOfTheFormShowsItsMessage() {
		BillCategoryActivity ledger = GroupBillListActivityTest.ledger(server);
		ledger.findViewById(R.id.tv_keep).performClick();
		KeepBillActivity keep = next(ledger);
		// Each pair is an amount and the toast it must raise, in the order the form checks them:
		// empty, malformed, eight integer digits with or without decimals, more than two decimals.
		// 1234567.89 passes every amount check and stops at the missing pay way.
		String[][] amounts = { { "", "金额不能为空" }, { ".5", "请正确输入金额" }, { "1..2", "请正确输入金额" },
				{ "12345678", "请不要超过金额上限,请重新输入" }, { "12345678.5", "请不要超过金额上限" }, { "1.234", "金额最小单位为分,请重新输入" },
				{ "1234567.89", "请选择支付方式" } };
		for (String[] check : amounts) {
			save(keep, check[0]);
			// The amount doubles as the assertion message, so a failure names the row that failed.
			assertEquals(check[0], check[1], ShadowToast.getTextOfLatestToast());
		}
		pick(keep, R.id.rl_expend_pay_way, "现金");
		save(keep, "10");
		// A company bill needs a linked resource. Switching the type to personal through the
		// dialog removes that check and asks for a remark instead.
		assertEquals("请选择关联资源", ShadowToast.getTextOfLatestToast());
		keep.findViewById(R.id.rl_expend_pay_type).performClick();
		ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.lv_club);
		for (int i = 0; i < types.getAdapter().getCount(); i++) {
			if ("个人".equals(types.getAdapter().getItem(i))) shadowOf(types).performItemClick(i);
		}
		save(keep, "10");
		assertEquals("请添加备注", ShadowToast.getTextOfLatestToast());
		assertFalse(keep.isFinishing());
		// No save got through, so the server still holds its five bills.
		assertEquals(5, server.state().list("bills").length());
	}

	@Test
	public void editingLoadsTheBillAndARejectedSaveShowsTheErrorAndChangesNothing() {
		BillCategoryActivity ledger = GroupBillListActivityTest.ledger(server);
		ListView list = ledger.findViewById(R.id.lv_bill);
		// Long-pressing row 0 opens a menu whose first entry loads bill B1 into the form for
		// editing.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu1).performClick();
		KeepBillActivity keep = next(ledger);
		EditText money = keep.findViewById(R.id.ed_expend_money);
		waitFor(() -> money.getText().length() > 0);
		assertEquals("760 | 银行卡 | 黄山国际大酒店 | 酒店两间 | ", texts(money) + texts(keep.findViewById(R.id.tv_expend_pay_way))
				+ texts(keep.findViewById(R.id.tv_expend_res)) + texts(keep.findViewById(R.id.ed_expend_remark)));
		save(keep, "0");
		// The zero-amount message arrives only after a wait, not at once, and the stored bill
		// keeps 760.
		waitFor(() -> "金额必须大于零".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(keep.isFinishing());
		assertEquals("760", server.state().find("bills", "id", "B1").optString("dealMoney"));
	}
}
