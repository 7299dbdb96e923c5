/*
 * Tests ActiveApply, the event sign-up form. No screen in the app starts it, so the test opens it
 * with active_id 7. The form is first filled without a nickname and refused; the screen is then
 * destroyed and reopened to show that the draft was kept in FileCache under a key that includes
 * the token. A send is then refused because the chosen date's tour "0" is missing on the server,
 * and the draft stays. Once the test adds that tour, a second send succeeds, the draft is cleared
 * and the order holds every entered field.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.FileCache;
import server.State;

public class ActiveApplyTest extends AppRun {

	/** Nothing in the app opens it: its host gives the active_id it reads. */
	private static ActivityController<ActiveApply> open() {
		Context context = RuntimeEnvironment.getApplication();
		ActivityController<ActiveApply> controller = Robolectric.buildActivity(ActiveApply.class,
				new Intent(context, ActiveApply.class).putExtra("active_id", 7L)).setup();
		TextView route = controller.get().findViewById(R.id.tv_route);
		// The route text fills in only once the event details have come back from the server, so
		// the form is ready to use when open returns.
		waitFor(() -> route.getText().length() > 0);
		return controller;
	}

	private static String text(ActiveApply apply, int id) {
		return ((TextView) apply.findViewById(id)).getText().toString();
	}

	@Test
	public void checksTheFormKeepsTheDraftAndSendsIt() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String token = server.login("13800000001", State.md5Hex("guide123"));
		// The token goes into PropertyConfig, and the draft key checked below is built from it.
		PropertyConfig.setGuideToken(context, token);
		ActivityController<ActiveApply> first = open();
		ActiveApply apply = first.get();
		assertEquals("与麦迪共进晚餐", text(apply, R.id.tv_route));
		apply.findViewById(R.id.iv_adults_plus).performClick();
		apply.findViewById(R.id.iv_adults_plus).performClick();
		apply.findViewById(R.id.iv_children_plus).performClick();
		((EditText) apply.findViewById(R.id.ed_name)).setText("陈静");
		((EditText) apply.findViewById(R.id.ed_phone)).setText("13900000001");
		((EditText) apply.findViewById(R.id.ed_msg)).setText("靠窗");
		apply.findViewById(R.id.tv_apply_right_away).performClick();
		// The nickname is still empty, so the form counts as incomplete and nothing is sent.
		assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
		// Running the lifecycle through to destroy is what lets the draft outlive the screen; the
		// reopened form must show it restored.
		first.pause().stop().destroy();

		ActiveApply again = open().get();
		// The adult and child counts of 2 and 1 come from the two adult taps and the one child tap
		// made before the screen was destroyed.
		assertEquals("陈静 13900000001 靠窗 2 1", text(again, R.id.ed_name) + " " + text(again, R.id.ed_phone) + " " + text(again, R.id.ed_msg)
				+ " " + text(again, R.id.tv_adults_count) + " " + text(again, R.id.tv_children_count));
		((EditText) again.findViewById(R.id.ed_nickname)).setText("静静");
		// the first date's tour ("0") is not the club's: refused, the draft stays
		again.findViewById(R.id.tv_apply_right_away).performClick();
		waitFor(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));
		// A refused send leaves the cached draft in place.
		assertNotNull(FileCache.readDataFromCache(context, "active_apply_msg_" + token));

		// Copying T1 through toString gives a separate JSONObject, so setting its id to "0" leaves
		// the stored T1 row unchanged.
		JSONObject tour = new JSONObject(server.state().find("tours", "id", "T1").toString());
		server.state().add("tours", State.put(tour, "id", "0"));
		again.findViewById(R.id.tv_apply_right_away).performClick();
		waitFor(() -> "报名成功~".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful send the draft is removed from the cache.
		assertNull(FileCache.readDataFromCache(context, "active_apply_msg_" + token));
		JSONObject order = server.state().find("orders", "tourId", "0");
		assertEquals("陈静 静静 13900000001 靠窗 2 1", order.optString("contactName") + " " + order.optString("contactNickName") + " "
				+ order.optString("contactMobile") + " " + order.optString("contactRemark") + " " + order.optString("adultNum") + " " + order.optString("childNum"));
	}
}
