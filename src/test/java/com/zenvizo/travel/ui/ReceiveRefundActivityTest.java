/*
 * Tests for the receive/refund screen reached from OrderDetailActivity's money button for order
 * O1001. A payment needs a bank picked in SelectListActivity, and a refund is refused when it
 * exceeds the amount paid. After each save the test returns to the detail screen through
 * OrderDetailActivityTest.backTo and checks its text. The tall-screen qualifier keeps every detail
 * row laid out so that its text can be read.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

/** A tall screen, so that every row of the order lists is laid out. */
@Config(qualifiers = "h2000dp")
public class ReceiveRefundActivityTest extends AppRun {
	/**
	 * The detail controller is kept so backTo can bring the detail screen back and read it after
	 * the money screen finishes.
	 */
	private ActivityController<OrderDetailActivity> detail;
	private ReceiveRefundActivity money;

	@Before
	public void openFromDetail() {
		// This screen family reads its session from TravelPrefs, so the guide token is stored
		// there.
		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
		detail = OrderDetailActivityTest.open("orderId", "O1001");
		detail.get().findViewById(R.id.tv_money).performClick();
		// The money screen is the activity started by the detail screen's tv_money tap.
		money = next(detail.get());
	}

	private void type(int id, String text) {
		((TextView) money.findViewById(id)).setText(text);
	}

	private JSONObject order() {
		return server.state().find("orders", "orderNo", "O1001");
	}

	@Test
	public void recordsAPaymentIntoAPickedAccount() {
		assertEquals("960.00元", ((TextView) money.findViewById(R.id.tv_receive_unpay_money)).getText().toString());
		type(R.id.ed_receive_money, "960");
		money.findViewById(R.id.tv_receive_save).performClick();
		// Here the bank is checked before the date and the payer, so an amount alone fails on the
		// bank.
		assertEquals("请输入选择银行", ShadowToast.getTextOfLatestToast());

		money.findViewById(R.id.tv_receive_bank).performClick();
		SelectListActivity banks = next(money);
		ListView list = banks.findViewById(R.id.lv_list);
		waitFor(() -> list.getAdapter().getCount() > 0);
		// Both club accounts are listed, with each row's texts joined by " | ".
		assertEquals("工商银行 6222****1234 | 支付宝 sunshine@travel | ", texts(list));
		// Row 1 is the 支付宝 account that the saved payment must name.
		shadowOf(list).performItemClick(1);
		// The picker's own intent serves as the request intent, and RESULT_OK is passed
		// explicitly.
		shadowOf(money).receiveResult(banks.getIntent(), Activity.RESULT_OK, shadowOf(banks).getResultIntent());

		money.findViewById(R.id.tv_receive_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 11 is December, so the saved payerDate reads 2026-12-10.
		picker.updateDate(2026, 11, 10);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main-looper tasks posted by the date callback before the save reads the field.
		shadowOf(Looper.getMainLooper()).idle();
		type(R.id.ed_receive_person, "陈静");
		type(R.id.ed_receive_remark, "尾款");
		money.findViewById(R.id.tv_receive_save).performClick();
		waitFor(money::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The new payment follows the existing row, so it is at index 1.
		JSONObject pay = order().optJSONArray("detailList").optJSONObject(1);
		assertEquals("960 2026-12-10 陈静 支付宝 sunshine@travel", pay.optString("amount") + " " + pay.optString("payerDate") + " "
				+ pay.optString("payerName") + " " + pay.optString("bankName"));
		String shown = OrderDetailActivityTest.backTo(detail);
		// Receiving 960 against a balance of 960 leaves an unpaid amount of 0.00.
		assertTrue(shown, shown.contains("陈静 | 2026-12-10 | 支付宝 sunshine@travel | 960") && shown.contains("未付金额 : 0.00元"));
	}

	@Test
	public void refundsNoMoreThanWasPaid() {
		((RadioButton) money.findViewById(R.id.rb_navigation_right)).setChecked(true);
		// 1200 is more than the 960 paid, so the save is refused.
		type(R.id.ed_refund_money, "1200");
		type(R.id.ed_refund_person, "张伟");
		money.findViewById(R.id.tv_refund_save).performClick();
		waitFor(() -> "退款金额不能大于已付金额".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(money.isFinishing());
		// The refused refund adds nothing to reDetailList.
		assertEquals(0, order().optJSONArray("reDetailList").length());

		type(R.id.ed_refund_money, "100");
		money.findViewById(R.id.tv_refund_save).performClick();
		waitFor(money::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		String shown = OrderDetailActivityTest.backTo(detail);
		// The 100 refund raises the unpaid amount from 960.00 to 1060.00 (960 + 100).
		assertTrue(shown, shown.contains("张伟 | 100") && shown.contains("未付金额 : 1060.00元"));
	}
}
