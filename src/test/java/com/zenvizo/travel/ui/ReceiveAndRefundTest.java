/*
 * Robolectric tests for the receive-and-refund form, opened for order O1001 with an unpaid balance
 * of 960. They check the validation toasts in the order the form raises them, then read the stub
 * server's order record to confirm what was saved. open() stores a guide token before building the
 * activity, and each test starts from it. pickRemark sends the form to MsgList and hands the
 * picked remark back as a result. Payments are checked in the order's detailList and refunds in
 * its reDetailList.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.manager.PropertyConfig;
import server.State;

public class ReceiveAndRefundTest extends AppRun {
	/**
	 * The activity under test. It is replaced every time open() runs, so a test that calls open()
	 * again works on the new instance.
	 */
	private ReceiveAndRefund host;

	/** Opened as OrderDetails opens it: orderNo and the unpaid balance. */
	@Before
	public void open() {
		// The token is stored before the activity is built, because the requests the form sends
		// during setup need a session. One example is the bank list the first test waits for.
		PropertyConfig.setGuideToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
		// The 960f balance is what the payment view later shows as "960.00".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiveAndRefund.class).putExtra("orderNo", "O1001").putExtra("order_balance", 960f);
		host = Robolectric.buildActivity(ReceiveAndRefund.class, intent).setup().get();
	}

	private void type(int id, String text) {
		((EditText) host.findViewById(id)).setText(text);
	}

	/**
	 * Reads the live order record from the stub state, so calls made after a save see the rows the
	 * server stored.
	 */
	private JSONArray rows(String key) {
		return server.state().find("orders", "orderNo", "O1001").optJSONArray(key);
	}

	/** Taps "常用备注" and picks the row in MsgList, which returns it to the form. */
	private void pickRemark(int row) {
		host.findViewById(R.id.tv_read_msg).performClick();
		// The remark tap must have started MsgList for a result. Its intent is used both to build
		// MsgList and as the request intent when the result is delivered.
		ShadowActivity.IntentForResult forResult = shadowOf(host).getNextStartedActivityForResult();
		MsgList msgs = Robolectric.buildActivity(MsgList.class, forResult.intent).setup().get();
		ListView list = msgs.findViewById(R.id.lv_msg);
		// The clicked view comes from the adapter, so the item listener gets a real row view and
		// its position.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// MsgList finishing itself shows that it set a result before returning.
		assertTrue(msgs.isFinishing());
		// Delivers MsgList's result code and data to the form, as Android would through
		// onActivityResult.
		shadowOf(host).receiveResult(forResult.intent, shadowOf(msgs).getResultCode(), shadowOf(msgs).getResultIntent());
	}

	@Test
	public void recordsAPaymentIntoAPickedAccount() {
		Spinner bank = host.findViewById(R.id.sp_remittance_bank);
		// The spinner is filled once the club's accounts arrive. Two entries are expected, and
		// index 1 is the one the saved row later names as 支付宝.
		waitFor(() -> bank.getCount() == 2);
		assertEquals("960.00", ((TextView) host.findViewById(R.id.tv_order_balance)).getText().toString());
		// The form is still empty, so the date check, which runs first, produces the toast.
		host.findViewById(R.id.tv_save).performClick();
		assertEquals("汇款日期不能为空", ShadowToast.getTextOfLatestToast());

		host.findViewById(R.id.tv_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months count from zero, so 11 means December and the date field reads 2026-12-01.
		picker.updateDate(2026, 11, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "2026-12-01".equals(((TextView) host.findViewById(R.id.tv_date)).getText().toString()));
		bank.setSelection(1);
		type(R.id.ed_remittance_person, "陈静");
		// Date, bank and payer are now filled, so the amount is the next missing field reported.
		host.findViewById(R.id.tv_save).performClick();
		assertEquals("汇款金额不能为空", ShadowToast.getTextOfLatestToast());
		type(R.id.ed_remittance_amount, "960");
		// MsgList row 1 holds 已付全款, which the save is expected to carry.
		pickRemark(1);
		assertEquals("已付全款", ((TextView) host.findViewById(R.id.ed_msg)).getText().toString());
		host.findViewById(R.id.tv_save).performClick();
		// The form finishes only after the save succeeds, so waiting for finishing also waits for
		// the server.
		waitFor(host::isFinishing);
		assertEquals("提交成功~", ShadowToast.getTextOfLatestToast());
		// The new payment is read at index 1, after the row the order already held at index 0.
		String pay = rows("detailList").optJSONObject(1).toString();
		assertTrue(pay, pay.contains("\"payerDate\":\"2026-12-01\"") && pay.contains("支付宝") && pay.contains("已付全款") && pay.contains("\"amount\":\"960\""));
	}

	@Test
	public void aClubWithoutAccountsIsAskedForOneOnSave() {
		// The list is the live array in the stub state. Removing from the front until it is empty
		// leaves the club with no accounts for the next open().
		JSONArray accounts = server.state().list("clubAccounts");
		while (accounts.length() > 0) {
			accounts.remove(0);
		}
		// Reopens the form so that it loads against the emptied account list. The activity from
		// @Before is left behind.
		open();
		// Waiting for the loading layout to hide ensures the account request has finished before
		// the form is touched.
		waitFor(() -> host.findViewById(R.id.network_loading_layout).getVisibility() != View.VISIBLE);
		host.findViewById(R.id.tv_date).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ((TextView) host.findViewById(R.id.tv_date)).getText().length() > 0);
		type(R.id.ed_remittance_person, "陈静");
		type(R.id.ed_remittance_amount, "960");
		host.findViewById(R.id.tv_save).performClick();
		// Date, payer and amount are filled, so the missing bank is the check that fails. The form
		// stays open.
		assertEquals("汇款银行不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(host.isFinishing());
	}

	@Test
	public void aRefundAbovePaidIsRefusedThenOneIsRecorded() {
		((RadioButton) host.findViewById(R.id.rb_refund_money)).setChecked(true);
		waitFor(() -> host.findViewById(R.id.tv_order_amount) != null);
		// 960.00 is the figure the later 1500 refund exceeds.
		assertEquals("960.00", ((TextView) host.findViewById(R.id.tv_order_amount)).getText().toString());
		type(R.id.ed_refund_person, "陈静");
		host.findViewById(R.id.tv_save).performClick();
		assertEquals("退款金额不能为空", ShadowToast.getTextOfLatestToast());
		// Refunds are typed into the same amount field that payments use.
		type(R.id.ed_remittance_amount, "1500");
		host.findViewById(R.id.tv_save).performClick();
		// This toast is waited for, unlike the empty-field toasts, which are asserted right after
		// the tap.
		waitFor(() -> "退款金额不能大于已付金额".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(host.isFinishing());
		// The refused refund leaves reDetailList empty.
		assertEquals(0, rows("reDetailList").length());

		type(R.id.ed_remittance_amount, "100");
		// MsgList row 3 holds 客户要求退款, which the saved refund must contain.
		pickRemark(3);
		host.findViewById(R.id.tv_save).performClick();
		waitFor(host::isFinishing);
		// This is the first refund on the order, so it sits at index 0.
		String back = rows("reDetailList").optJSONObject(0).toString();
		assertTrue(back, back.contains("\"amount\":\"100\"") && back.contains("客户要求退款"));
	}
}
