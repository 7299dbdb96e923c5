/*
 * Tests the traveller editor reached from TravellerListActivity, for both adding and editing. The
 * helpers type into fields, choose items in the latest dialog, and set dates through
 * DatePickerDialog. submit saves the form, waits for it to finish and returns its result to the
 * list the way Android would. The tests check the list rows and the server's orders and contacts
 * records: a typed child, a passport edit with dates and a boarding place, a fill from a common
 * contact, and input that is refused with nothing sent.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

/** A tall screen, so every row of a list is laid out. */
@Config(qualifiers = "h2000dp")
public class ModifyTravellerActivityTest extends AppRun {

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Clicks the view with the given id inside whichever dialog was shown most recently, such as
	 * the visitor-type or certificate-type menu.
	 */
	private static void pick(int menuId) {
		ShadowDialog.getLatestDialog().findViewById(menuId).performClick();
	}

	/**
	 * Months are zero-based as in DatePickerDialog, so (2035, 0, 31) shows as 2035-01-31 and
	 * (1990, 2, 2) as 1990-03-02.
	 */
	private static void pickDate(Activity screen, int id, int year, int month, int day) {
		screen.findViewById(id).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
	}

	/** Submits, waits for the screen to close and hands its result to the list, as Android would. */
	private static void submit(TravellerListActivity list, ModifyTravellerActivity form) {
		form.findViewById(R.id.tv_action).performClick();
		waitFor(form::isFinishing);
		// The request intent is the one the list used to start the form, so the result reaches the
		// list as the answer to that request.
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, shadowOf(form).getResultCode(),
				shadowOf(form).getResultIntent());
		ListView rows = list.findViewById(R.id.lv_travellers);
		// Waits until the list adapter has at least one row again after its reload.
		waitFor(() -> rows.getAdapter().getCount() > 0);
	}

	private static ModifyTravellerActivity openAdd(TravellerListActivity list) {
		// The list's add button opens the editor in add mode; next returns the activity it
		// started.
		list.findViewById(R.id.tv_add).performClick();
		return next(list);
	}

	/**
	 * The server's traveller array for the given order; its positions are what the add tests index
	 * into.
	 */
	private org.json.JSONArray items(String orderNo) {
		return server.state().get("orders", "orderNo", orderNo).optJSONArray("travellerList");
	}

	@Test
	public void addsATypedTravellerAsAChild() {
		TravellerListActivity list = TravellerListActivityTest.open(server, "O1002");
		ModifyTravellerActivity form = openAdd(list);
		assertEquals("添加游客", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
		type(form, R.id.ed_name, "吴敏");
		form.findViewById(R.id.rb_woman).performClick();
		type(form, R.id.ed_phone, "13900000010");
		form.findViewById(R.id.tv_vistor_type).performClick();
		// The third entry of the visitor-type menu makes this traveller a child, as the travelType
		// check below shows.
		pick(R.id.tv_menu3);
		type(form, R.id.ed_ca_num, "110101199003074514");

		submit(list, form);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		ListView rows = list.findViewById(R.id.lv_travellers);
		assertTrue(texts(rows).contains("姓名 : 吴敏 | 性别 : 女 | 手机 : 13900000010"));
		// O1002 starts with one traveller (see the count at the end of the refusal test), so the
		// new one is at index 1.
		JSONObject item = items("O1002").optJSONObject(1);
		assertEquals("child", item.optString("travelType"));
		// The order item only links to a contact by relativeId; the ID number itself is stored on
		// that contact's first certificate.
		JSONObject person = server.state().get("contacts", "relativeId", item.optString("relativeId"));
		assertEquals("110101199003074514", person.optJSONArray("certificateInfo").optJSONObject(0).optString("passNum"));
	}

	@Test
	public void editsATravellerToAPassportWithDates() {
		TravellerListActivity list = TravellerListActivityTest.open(server, "O1001");
		ListView rows = list.findViewById(R.id.lv_travellers);
		// Edits the first traveller of O1001, whose loaded ID field is disabled.
		shadowOf(rows).performItemClick(0);
		ModifyTravellerActivity form = next(list);
		assertEquals("修改游客", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("陈静", ((EditText) form.findViewById(R.id.ed_name)).getText().toString());
		assertFalse(form.findViewById(R.id.ed_ca_num).isEnabled());
		form.findViewById(R.id.tv_ca_type).performClick();
		// The second certificate-type entry switches the certificate section to passport, after
		// which the number, pinyin and dates are filled in.
		pick(R.id.tv_menu2);
		assertEquals("护照信息", ((TextView) form.findViewById(R.id.tv_ca_type)).getText().toString());
		type(form, R.id.ed_ca_num, "E7654321");
		type(form, R.id.ed_pinyin_first, "CHEN");
		type(form, R.id.ed_pinyin_last, "JING");
		pickDate(form, R.id.tv_ca_birthday, 1990, 2, 2);
		pickDate(form, R.id.tv_ca_expire, 2035, 0, 31);
		assertEquals("2035-01-31", ((TextView) form.findViewById(R.id.tv_ca_expire)).getText().toString());
		form.findViewById(R.id.tv_place).performClick();
		SelectListActivity places = next(form);
		ListView placeRows = places.findViewById(R.id.lv_list);
		// The place picker loads two places; the second is chosen, and its result is passed back
		// to the form by hand.
		waitFor(() -> placeRows.getChildCount() == 2);
		shadowOf(placeRows).performItemClick(1);
		waitFor(places::isFinishing);
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, shadowOf(places).getResultCode(),
				shadowOf(places).getResultIntent());
		assertEquals("火车东站", ((TextView) form.findViewById(R.id.tv_place)).getText().toString());

		submit(list, form);
		// The list's action button is pressed before the row texts are read, and the rows then
		// include the boarding place and passport details.
		list.findViewById(R.id.tv_action).performClick();
		waitFor(() -> true);
		assertTrue(texts(rows).contains("上车地点 : 火车东站 | 姓名 : 陈静"));
		assertTrue(texts(rows).contains("护照 : E7654321(未认证) | 拼音姓名 : CHEN JING | 出生日期 : 1990-03-02 | 证件有效期 : 2035-01-31"));
		// P1 now has two certificates: the new passport is stored next to the existing one rather
		// than replacing it.
		assertEquals(2, server.state().get("contacts", "relativeId", "P1").optJSONArray("certificateInfo").length());
	}

	@Test
	public void fillsFromACommonContact() {
		TravellerListActivity list = TravellerListActivityTest.open(server, "O1002");
		ModifyTravellerActivity form = openAdd(list);
		// Opens the common-contacts picker, which must have more than one loaded row before the
		// first is chosen.
		form.findViewById(R.id.tv_re_vistor).performClick();
		CommonContactsActivity contacts = next(form);
		assertEquals("选择游客", ((TextView) contacts.findViewById(R.id.tv_title)).getText().toString());
		ListView people = contacts.findViewById(R.id.lv_travellers);
		waitFor(() -> people.getAdapter().getCount() > 1);
		shadowOf(people).performItemClick(0);
		waitFor(contacts::isFinishing);
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, shadowOf(contacts).getResultCode(),
				shadowOf(contacts).getResultIntent());
		assertEquals("陈静", ((EditText) form.findViewById(R.id.ed_name)).getText().toString());
		// The picked contact fills the ID number and locks that field, the same as on an edit.
		assertEquals("330102199003021225", ((EditText) form.findViewById(R.id.ed_ca_num)).getText().toString());
		assertFalse(form.findViewById(R.id.ed_ca_num).isEnabled());

		submit(list, form);
		JSONObject item = items("O1002").optJSONObject(1);
		// The saved item refers to the existing contact P1 and its certificate CF1, so no new
		// contact is created.
		assertEquals("P1", item.optString("relativeId"));
		assertEquals("CF1", item.optString("certificateId"));
	}

	@Test
	public void refusesABadPhoneIdCardOrDateAndSendsNothing() {
		TravellerListActivity list = TravellerListActivityTest.open(server, "O1002");
		ModifyTravellerActivity form = openAdd(list);
		type(form, R.id.ed_name, "吴敏");
		// Ten digits, one short of a mobile number, so the phone check refuses it.
		type(form, R.id.ed_phone, "1390000001");
		form.findViewById(R.id.tv_action).performClick();
		assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());
		type(form, R.id.ed_phone, "13900000010");
		// This ID differs from the accepted one of the first test only in its last character, and
		// the form refuses it.
		type(form, R.id.ed_ca_num, "110101199003074515");
		form.findViewById(R.id.tv_action).performClick();
		assertEquals("请正确输入身份证号码", ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.tv_ca_type).performClick();
		// The third entry of the certificate-type menu is used here, and its section has a
		// birthday and an expiry date.
		pick(R.id.tv_menu3);
		// A birthday in 2100 is refused as later than today; the expiry check is only reached once
		// the birthday is valid.
		pickDate(form, R.id.tv_ca_birthday, 2100, 0, 1);
		form.findViewById(R.id.tv_action).performClick();
		assertEquals("出生日期应不能大于当前日期", ShadowToast.getTextOfLatestToast());
		pickDate(form, R.id.tv_ca_birthday, 1990, 0, 1);
		// An expiry date in 2000 is refused as earlier than today.
		pickDate(form, R.id.tv_ca_expire, 2000, 0, 1);
		form.findViewById(R.id.tv_action).performClick();
		assertEquals("有效日期应不能小于当前日期", ShadowToast.getTextOfLatestToast());
		waitFor(() -> true);
		assertFalse(form.isFinishing());
		// None of the refused saves reached the server: O1002 still has its one traveller and the
		// form stays open.
		assertEquals(1, items("O1002").length());
	}
}
