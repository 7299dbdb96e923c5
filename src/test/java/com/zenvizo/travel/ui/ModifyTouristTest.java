/*
 * Drives the add-traveller and edit-traveller form opened from an order's traveller list, and
 * checks both the screens and the stub server's records. Each test opens the list through
 * OrderPersonModifyTest.open, taps a row or the add button, and takes the started form with next.
 * The form is then filled through its EditTexts and saved with its action button. The form refuses
 * bad input with a toast and stays open; a good save finishes it, and the server state shows the
 * result. The FlagHolder singleton is shared across tests, so the edit test puts its flag back.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.session.FlagHolder;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.ContactsBean;

/** A tall screen, so that every traveller row is laid out. */
@Config(qualifiers = "h3000dp")
public class ModifyTouristTest extends AppRun {

	/**
	 * Replaces the whole text of the EditText with the given id; nothing is appended.
	 */
	private static void type(Activity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/**
	 * Presses the form's action button, which validates the fields and, if they pass, sends the
	 * traveller to the server.
	 */
	private static void save(Activity form) {
		form.findViewById(R.id.tv_action).performClick();
	}

	@Test
	public void addsATravellerAfterItsChecksAndTheListShowsIt() {
		// The people list of order O1001, the same order whose travellerList is counted at the
		// end.
		ActivityController<OrderPersonModify> people = OrderPersonModifyTest.open(server);
		people.get().findViewById(R.id.order_add_visitor).performClick();
		ModifyTourist form = next(people.get());
		assertEquals("添加游客", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
		// A save with every field empty is checked first, so the name check has to come before the
		// ID and phone checks.
		save(form);
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(form, R.id.ed_name, "李雷");
		type(form, R.id.ed_passport_num, "330102199003021220");
		save(form);
		assertEquals("请正确输入身份证号码", ShadowToast.getTextOfLatestToast());
		type(form, R.id.ed_passport_num, "330102199003021225");
		type(form, R.id.ed_phone, "123");
		save(form);
		assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());
		type(form, R.id.ed_phone, "13912345678");
		save(form);
		// The save is asynchronous, so the success toast is read only after the form has begun
		// finishing.
		waitFor(form::isFinishing);
		assertEquals("添加成功~", ShadowToast.getTextOfLatestToast());

		// Cycles the list screen through pause and resume, then waits until the new traveller's
		// row text (with the male gender) is shown.
		people.pause().resume();
		waitFor(() -> OrderPersonModifyTest.shown(people.get()).contains("姓名:李雷 | 性别:男 | 手机号:13912345678"));
		// The order on the server must now hold three travellers, the new one included.
		assertEquals(3, server.state().find("orders", "orderNo", "O1001").optJSONArray("travellerList").length());
	}

	@Test
	public void editsATravellerWithDataPickedFromContacts() {
		ActivityController<OrderPersonModify> people = OrderPersonModifyTest.open(server);
		ListView list = people.get().findViewById(R.id.lv_contacts);
		// Taps the edit control inside the second row; the screen is tall enough that this row is
		// laid out.
		list.getChildAt(1).findViewById(R.id.modify_message).performClick();
		ModifyTourist form = next(people.get());
		// The edit form fills its fields from a load, so the test waits until the name field is
		// non-empty before reading any field.
		waitFor(() -> ((TextView) form.findViewById(R.id.ed_name)).length() > 0);
		assertEquals("修改游客", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("陈静 静静 13900000001 330102199003021225", text(form, R.id.ed_name) + " " + text(form, R.id.ed_nickname) + " "
				+ text(form, R.id.ed_phone) + " " + text(form, R.id.ed_passport_num));
		// In edit mode the ID-number field is shown but disabled.
		assertFalse(form.findViewById(R.id.ed_passport_num).isEnabled());

		form.findViewById(R.id.tv_add_vistor).performClick();
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(ContactsPageSearch.class.getName(), pick.getComponent().getClassName());
		// The contact picker is started for a result with "cantact_type" set to 4; a missing extra
		// would read as 0 and fail here.
		assertEquals(4, pick.getIntExtra("cantact_type", 0));
		ContactsBean person = new ContactsBean();
		person.setId("P1");
		person.setName("陈静");
		person.setNickName("阿静");
		person.setPhone("13922223333");
		person.setSex("女");
		person.setCategory("adult");
		// Certificates is an inner class, so it is built through an existing ContactsBean
		// instance.
		ContactsBean.Certificates card = person.new Certificates();
		card.type = "identityCard";
		card.id = "CF1";
		card.no = "330102199003021225";
		card.status = true;
		person.setCertificates(card);
		// Plays the picker's answer: RESULT_OK with the ContactsBean under "person", sent back
		// with the same intent the form started.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("person", person));
		// The picked contact replaces the nickname and phone; the name and ID match what was
		// already loaded.
		assertEquals("阿静 13922223333", text(form, R.id.ed_nickname) + " " + text(form, R.id.ed_phone));
		save(form);
		waitFor(form::isFinishing);

		// The server's contact record for P1 must now carry the picked nickname, phone and female
		// gender.
		JSONObject contact = server.state().find("contacts", "relativeId", "P1");
		assertEquals("阿静 13922223333 女", contact.optString("nickName") + " " + contact.optString("mobile") + " " + contact.optString("gender"));
		// Saving an edit sets the second flag on the FlagHolder singleton. The test clears it
		// afterwards so that later tests do not start with it set.
		assertTrue(FlagHolder.getInstance().isSecondFlag());
		FlagHolder.getInstance().setSecondFlag(false);
	}

	/**
	 * Reads a view's current text as a String, for the combined field assertions above.
	 */
	private static String text(Activity form, int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}
}
