/*
 * Edits an order's contact from the traveller list screen, OrderPersonModify, through the
 * ModifyContact form. The form opens with the current nickname and email. It refuses an empty
 * name, a seven-digit phone and an email without a domain, each time staying open. Valid values
 * are then saved to order O1001 on the server. The list shows them once it is paused and resumed.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

/** A tall screen, so that every traveller row is laid out. */
@Config(qualifiers = "h3000dp")
public class ModifyContactTest extends AppRun {

	/**
	 * Sets the text of one form field by its id.
	 */
	private static void type(ModifyContact form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	@Test
	public void editsTheContactAfterItsChecksAndThePeopleShowIt() {
		// Keeps the controller so that its pause and resume can be driven after the form closes.
		ActivityController<OrderPersonModify> people = OrderPersonModifyTest.open(server);
		people.get().findViewById(R.id.tv_modify_contacts).performClick();
		ModifyContact form = next(people.get());
		assertEquals("静静", ((TextView) form.findViewById(R.id.ed_nickname)).getText().toString());
		assertEquals("chenjing@example.com", ((TextView) form.findViewById(R.id.ed_email)).getText().toString());
		type(form, R.id.ed_name, "");
		form.findViewById(R.id.tv_save).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		type(form, R.id.ed_name, "陈静怡");
		type(form, R.id.ed_phone, "1390000");
		form.findViewById(R.id.tv_save).performClick();
		assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());
		// The phone is fixed to eleven digits first, so the next refusal can only come from the
		// email check.
		type(form, R.id.ed_phone, "13900000011");
		type(form, R.id.ed_email, "chenjing@");
		form.findViewById(R.id.tv_save).performClick();
		assertEquals("请正确输入邮箱格式", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		type(form, R.id.ed_email, "jing@example.com");
		type(form, R.id.ed_remark, "素食");
		form.findViewById(R.id.tv_save).performClick();
		waitFor(form::isFinishing);
		assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());

		JSONObject order = server.state().find("orders", "orderNo", "O1001");
		assertEquals("陈静怡 13900000011 jing@example.com 素食", order.optString("contactName") + " " + order.optString("contactMobile") + " "
				+ order.optString("contactEmail") + " " + order.optString("contactRemark"));
		// Pausing and resuming makes the list screen load the order again, so its header shows the
		// saved contact.
		people.pause().resume();
		waitFor(() -> OrderPersonModifyTest.shown(people.get()).startsWith("昵称:静静 | 姓名:陈静怡 | 电话:13900000011 | EMAIL:jing@example.com"));
	}
}
