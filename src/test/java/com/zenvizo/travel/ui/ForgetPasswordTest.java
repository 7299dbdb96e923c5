/*
 * Walks the reset-password screen. Sending a code starts a countdown that disables the send
 * button. The code the server stored for the phone then sets a new password, which replaces the
 * old one at login. A short phone number, a too-short password and a wrong code are each refused
 * without changing anything.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

public class ForgetPasswordTest extends AppRun {

	/** Login's "忘记密码?" opens ForgetPassword with no extras. */
	private static ForgetPassword open() {
		return Robolectric.buildActivity(ForgetPassword.class).setup().get();
	}

	private static void fill(ForgetPassword reset, int id, String text) {
		((EditText) reset.findViewById(id)).setText(text);
	}

	@Test
	public void smsCodeResetsPasswordAfterCountdownStarts() {
		ForgetPassword reset = open();
		fill(reset, R.id.ed_phone, "13800000001");
		reset.findViewById(R.id.tv_send_code).performClick();
		TextView send = reset.findViewById(R.id.tv_send_code);
		waitFor(() -> send.getText().toString().endsWith("秒后重新获取"));
		assertFalse(send.isEnabled());

		// Reads the code the server recorded for that phone, as a user would read it from the text
		// message.
		fill(reset, R.id.ed_code, server.state().map("sms").optJSONObject("13800000001").optString("code"));
		fill(reset, R.id.ed_new_password, "new321");
		reset.findViewById(R.id.tv_sure).performClick();
		waitFor(reset::isFinishing);
		assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
		assertTrue(logsIn("new321"));
		assertFalse(logsIn("guide123"));
	}

	@Test
	public void checksAndWrongCodeChangeNothing() {
		ForgetPassword reset = open();
		fill(reset, R.id.ed_phone, "1380000");
		reset.findViewById(R.id.tv_send_code).performClick();
		assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());
		// The refused number left no code record on the server.
		assertNull(server.state().map("sms").optJSONObject("1380000"));

		fill(reset, R.id.ed_phone, "13800000001");
		fill(reset, R.id.ed_code, "123456");
		// Five characters, one short of the 6 to 32 that the toast asks for.
		fill(reset, R.id.ed_new_password, "12345");
		reset.findViewById(R.id.tv_sure).performClick();
		assertEquals("请输入6-32位密码", ShadowToast.getTextOfLatestToast());

		fill(reset, R.id.ed_new_password, "new321");
		reset.findViewById(R.id.tv_sure).performClick();
		// The password now passes the length rule, so only the code check is left. The toast comes
		// from the server's reply, and the old password must still log in.
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reset.isFinishing());
		assertTrue(logsIn("guide123"));
	}
}
