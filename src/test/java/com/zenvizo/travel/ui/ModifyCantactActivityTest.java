/*
 * Changes an order's contact from the order detail screen. The test first opens order O1001's
 * detail and then the contact editor, which is prefilled with the current contact. It checks that
 * a bad phone and then an empty name are refused. A common contact is then picked from
 * CommonContactsActivity and the change is saved with a remark. Finally it checks the order on the
 * server and the detail shown again.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

/** A tall screen, so that every row of the order lists is laid out. */
@Config(qualifiers = "h2000dp")
public class ModifyCantactActivityTest extends AppRun {

	@Test
	public void changesTheContactToACommonContactAfterTheChecks() {
		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
		// Opens order O1001's detail by its orderId extra and keeps the controller, so the test
		// can return to it at the end.
		ActivityController<OrderDetailActivity> detail = OrderDetailActivityTest.open("orderId", "O1001");
		// The modify link sits inside the order list, so it is searched for under lv_order.
		detail.get().findViewById(R.id.lv_order).findViewById(R.id.tv_contacts_modify).performClick();
		ModifyCantactActivity modify = next(detail.get());
		TextView name = modify.findViewById(R.id.ed_name), phone = modify.findViewById(R.id.ed_phone);
		assertEquals("陈静", name.getText().toString());
		assertEquals("13900000001", phone.getText().toString());

		// Ten digits fail the phone check. With the phone still bad, clearing the name gives the
		// name toast instead, so the name is checked before the phone.
		phone.setText("1390000000");
		modify.findViewById(R.id.tv_save).performClick();
		assertEquals("请正确输入电话号码", ShadowToast.getTextOfLatestToast());
		name.setText("");
		modify.findViewById(R.id.tv_save).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		assertFalse(modify.isFinishing());

		modify.findViewById(R.id.tv_cantcats).performClick();
		CommonContactsActivity contacts = next(modify);
		waitFor(() -> contacts.contacts.size() > 0);
		// Finds the index of the third traveller in the loaded contacts; this loop runs past the
		// list end if that name is absent.
		int zhao = 0;
		while (!contacts.contacts.get(zhao).getName().equals("赵强")) zhao++;
		shadowOf((ListView) contacts.findViewById(R.id.lv_travellers)).performItemClick(zhao);
		// Robolectric does not pass results between activities, so the picker's result intent is
		// delivered to the editor by hand.
		shadowOf(modify).receiveResult(contacts.getIntent(), Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
		assertEquals("赵强 13900000003", name.getText() + " " + phone.getText());
		((TextView) modify.findViewById(R.id.ed_remark)).setText("改由赵强联系");
		modify.findViewById(R.id.tv_save).performClick();
		waitFor(modify::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The server order now holds the picked name, that person's mobile and the remark typed
		// before saving.
		JSONObject order = server.state().find("orders", "orderNo", "O1001");
		assertEquals("赵强 13900000003 改由赵强联系", order.optString("contactName") + " " + order.optString("contactMobile") + " " + order.optString("contactRemark"));
		assertTrue(OrderDetailActivityTest.backTo(detail).contains("赵强 | 13900000003"));
	}
}
