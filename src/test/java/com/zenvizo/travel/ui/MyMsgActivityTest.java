/*
 * Tests editing the profile fields: the sex menu, and the name, nickname and phone, each edited on
 * its own ModifyNameActivity screen. edit opens a row's editor, types and confirms; save also
 * waits for the editor to close and passes both screens to LoginActivityTest.back. The first test
 * checks the screen and the server's users record, then reloads My. The second test checks that
 * empty, malformed or already used values keep the editor open and leave the server unchanged.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

public class MyMsgActivityTest extends AppRun {

	/** Opens a row's edit screen, types the value and saves. */
	private static ModifyNameActivity edit(MyMsgActivity msg, int row, String value) {
		msg.findViewById(row).performClick();
		ModifyNameActivity modify = next(msg);
		((EditText) modify.findViewById(R.id.ed_name)).setText(value);
		modify.findViewById(R.id.tv_sure).performClick();
		return modify;
	}

	private static void save(MyMsgActivity msg, int row, String value) {
		ModifyNameActivity modify = edit(msg, row, value);
		// A refused value would never finish the editor, so only values that the server accepts
		// belong in save.
		waitFor(modify::isFinishing);
		LoginActivityTest.back(msg, modify);
	}

	@Test
	public void editsAreSavedAndShowAfterReload() {
		LoginActivityTest.logIn("13800000001", "guide123");
		MyMsgActivity msg = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
		assertEquals("张伟", LoginActivityTest.text(msg, R.id.tv_name));
		assertEquals("男", LoginActivityTest.text(msg, R.id.tv_sex));

		msg.findViewById(R.id.rl_sex).performClick();
		// The third sex-menu entry selects female, which the row shows once the change is applied.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu3).performClick();
		waitFor(() -> "女".equals(LoginActivityTest.text(msg, R.id.tv_sex)));

		msg.findViewById(R.id.rl_name).performClick();
		// This editor is opened only to check its title and prefilled name; save then opens a new
		// one from the same row.
		ModifyNameActivity modify = next(msg);
		assertEquals("修改姓名", LoginActivityTest.text(modify, R.id.tv_title));
		assertEquals("张伟", LoginActivityTest.text(modify, R.id.ed_name));
		save(msg, R.id.rl_name, "张大伟");
		save(msg, R.id.rl_nick_name, "大伟");
		save(msg, R.id.rl_phone, "13911112222");
		assertEquals("张大伟", LoginActivityTest.text(msg, R.id.tv_name));
		assertEquals("13911112222", LoginActivityTest.text(msg, R.id.tv_phone));

		JSONObject user = server.state().find("users", "id", "U1");
		assertEquals("张大伟 大伟 13911112222 女", user.optString("realName") + " " + user.optString("nickName") + " "
				+ user.optString("tel") + " " + user.optString("gender"));
		MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		waitFor(() -> "大伟".equals(LoginActivityTest.text(my, R.id.tv_person_name)));
	}

	@Test
	public void emptyOrBadValueIsRefused() {
		LoginActivityTest.logIn("13800000001", "guide123");
		MyMsgActivity msg = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
		ModifyNameActivity modify = edit(msg, R.id.rl_nick_name, "");
		assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
		modify = edit(msg, R.id.rl_phone, "12345");
		assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());
		modify = edit(msg, R.id.rl_phone, "13800000002");
		// A well-formed number that the server rejects as already used; its toast only comes after
		// the response, so the test waits for it.
		waitFor(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(modify.isFinishing());
		// U1's phone on the server is still the login number.
		assertEquals("13800000001", server.state().find("users", "id", "U1").optString("tel"));
	}
}
