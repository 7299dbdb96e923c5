/*
 * Logs in as the guide and submits feedback twice. Empty text is refused with a toast and nothing
 * is stored. Real text is then stored with user id U1 and channel android, and the screen closes.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

public class FeedbackInfoActivityTest extends AppRun {

	@Test
	public void feedbackIsSentAndEmptyTextRefused() {
		LoginActivityTest.logIn("13800000001", "guide123");
		FeedbackInfoActivity feedback = Robolectric.buildActivity(FeedbackInfoActivity.class).setup().get();
		feedback.findViewById(R.id.tv_commit).performClick();
		assertEquals("意见不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.state().list("feedbacks").length());

		((EditText) feedback.findViewById(R.id.ed_info)).setText("希望支持导出账单");
		feedback.findViewById(R.id.tv_commit).performClick();
		waitFor(feedback::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		JSONObject sent = server.state().list("feedbacks").optJSONObject(0);
		// Id, content and channel are joined by spaces, so one assertion checks all three.
		assertEquals("U1 希望支持导出账单 android", sent.optString("userId") + " " + sent.optString("content") + " " + sent.optString("feedbackChannel"));
	}
}
