/*
 * Robolectric tests of ReSetPassword, reached from the login screen's forgot link. requestCode
 * fills in the phone and asks for a code. submit fills in the code and both passwords, then
 * presses modify. The code that was sent is read back from the stub server's sms map, and logsIn
 * checks which password the account accepts afterwards.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

public class ReSetPasswordTest extends AppRun {

	private ReSetPassword requestCode(String phone) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_forget).performClick();
		ReSetPassword reset = next(login);
		((EditText) reset.findViewById(R.id.ed_phone)).setText(phone);
		reset.findViewById(R.id.tv_send_code).performClick();
		return reset;
	}

	private static void submit(ReSetPassword reset, String code, String password, String again) {
		((EditText) reset.findViewById(R.id.ed_code)).setText(code);
		((EditText) reset.findViewById(R.id.ed_new_password)).setText(password);
		((EditText) reset.findViewById(R.id.ed_new_password_again)).setText(again);
		reset.findViewById(R.id.tv_modify).performClick();
	}

	@Test
	public void codeFromSmsResetsPassword() {
		ReSetPassword reset = requestCode("13800000001");
		waitFor(() -> "验证码已发送 请注意查看".equals(ShadowToast.getTextOfLatestToast()));
		TextView send = reset.findViewById(R.id.tv_send_code);
		// Once a code has been sent, the send button is disabled.
		assertFalse(send.isEnabled());

		// The code is taken from the server's record for this number, so the test works with
		// whatever code was generated.
		submit(reset, server.state().map("sms").optJSONObject("13800000001").optString("code"), "new321", "new321");
		waitFor(reset::isFinishing);
		assertEquals("重置成功,请重新登录", ShadowToast.getTextOfLatestToast());
		// Afterwards only the new password logs in, and the old one is refused.
		assertTrue(logsIn("new321"));
		assertFalse(logsIn("guide123"));
	}

	@Test
	public void wrongCodeOrMismatchChangesNothing() {
		ReSetPassword reset = requestCode("13800000001");
		waitFor(() -> "验证码已发送 请注意查看".equals(ShadowToast.getTextOfLatestToast()));
		submit(reset, "000000x", "new321", "new322");
		// The mismatch is asserted without any wait, so the toast appears as soon as modify is
		// tapped.
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		submit(reset, "000000x", "new321", "new321");
		// With matching passwords the wrong code is answered with the code error after a wait; the
		// screen stays open, and the old password still works.
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reset.isFinishing());
		assertTrue(logsIn("guide123"));
	}

	@Test
	public void unknownNumberGetsNoCodeAndCanRetry() {
		ReSetPassword reset = requestCode("13912345678");
		// An unregistered number gets no code, and the send button stays enabled for another try.
		waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(reset.findViewById(R.id.tv_send_code).isEnabled());
	}
}
