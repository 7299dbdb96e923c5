/*
 * Logs in as the guide before each test and opens a tour's detail by id, waiting until the tour
 * loads or the error layout shows. The tests check the drawn details, the screens its buttons
 * start and the error for another club's tour. They also make three edits through child screens:
 * managers, status and a remark. Each edit is checked on the server, then its result is handed
 * back so the detail reloads and shows the change.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.model.AccountRecord;
import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

public class GroupDetailActivityTest extends AppRun {

	@Before
	public void login() {
		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
	}

	/** Opened as GroupListActivity opens it. */
	private GroupDetailActivity open(String tourId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("tourId", tourId);
		GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
		// Either outcome ends the wait, so a test whose load fails also returns instead of waiting
		// for a tour that never comes.
		waitFor(() -> detail.tour != null || detail.findViewById(R.id.network_error_layout).getVisibility() == View.VISIBLE);
		return detail;
	}

	/** Hands the finished screen's result back to the detail, as Android does, and waits for the reload. */
	private static void returnTo(GroupDetailActivity detail, Activity done) {
		assertTrue(done.isFinishing());
		// Clearing the tour first means the wait below only ends after the result has made the
		// detail load the tour again.
		detail.tour = null;
		// Passing the intent the detail started for a result lets receiveResult find the request
		// code it was started with.
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, shadowOf(done).getResultCode(),
				shadowOf(done).getResultIntent());
		waitFor(() -> detail.tour != null);
	}

	/** The remark row at index as the list draws it (below the header, out of the small test screen). */
	private static String remark(GroupDetailActivity detail, int index) {
		ListView list = detail.findViewById(R.id.lv_group);
		// Positions start with the list's header views, so index 0 is the first remark. getView
		// renders the row even when it lies off screen.
		return texts(list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheTourAndOpensItsScreens() {
		GroupDetailActivity detail = open("T1");
		String shown = texts(detail.findViewById(R.id.lv_group));
		assertTrue(shown, shown.contains("黄山三日游 1月10日团 | 活动时间 : 2027-01-10 | 参加人数 : 3/20 | 成人 1280 | 儿童 680 | 会员 1080 | 团队状态 | 报名中"));
		assertTrue(shown, shown.contains("管理员 | 张伟  | 领队 | 李娜 王芳  | 备注 | 添加备注"));
		assertEquals("备注人:张伟 | 时间:2026-12-01 09:30 | 内容:酒店已确认 | ", remark(detail, 0));

		detail.findViewById(R.id.tv_group_member).performClick();
		// Each getNextStartedActivity call takes the intent just started off the queue, so every
		// assertion reads the screen that the preceding click opened.
		assertEquals("T1", shadowOf(detail).getNextStartedActivity().getStringExtra("tourId"));
		detail.findViewById(R.id.tv_group_res).performClick();
		assertEquals(GroupResListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		detail.findViewById(R.id.tv_group_bill).performClick();
		AccountRecord bill = (AccountRecord) shadowOf(detail).getNextStartedActivity().getSerializableExtra("tour");
		// The bill screen gets the tour as an AccountRecord carrying its id, name and start date.
		assertEquals("T1 黄山三日游 1月10日团 2027-01-10", bill.getId() + " " + bill.getName() + " " + bill.getDate());
		detail.findViewById(R.id.tv_group_apply).performClick();
		assertEquals(ApplyActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anotherClubsTourShowsTheError() {
		// T4 belongs to another club, so the server answers with 记录不存在 and the error layout shows.
		GroupDetailActivity detail = open("T4");
		assertEquals(View.VISIBLE, detail.findViewById(R.id.network_error_layout).getVisibility());
		assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
		// With no tour loaded, the status, bill and apply taps open nothing (and do not crash).
		detail.findViewById(R.id.ly_group_status).performClick();
		detail.findViewById(R.id.tv_group_bill).performClick();
		detail.findViewById(R.id.tv_group_apply).performClick();
		// null means none of the three taps started a screen.
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void changesTheManagers() {
		GroupDetailActivity detail = open("T1");
		detail.findViewById(R.id.ly_group_manager).performClick();
		MultiLabelSelectActivity picker = next(detail);
		GridView grid = picker.findViewById(R.id.gv_label);
		assertEquals("张伟 | 李娜 | 王芳 | ", texts(grid));
		// The first label, 张伟, is drawn white because he already manages the tour.
		assertEquals(Color.WHITE, ((TextView) grid.getChildAt(0).findViewById(R.id.tv_content)).getCurrentTextColor());

		// Tapping 李娜 adds her to the managers, and confirming posts the choice.
		shadowOf(grid).performItemClick(1);
		picker.findViewById(R.id.tv_action).performClick();
		waitFor(picker::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		JSONObject u2 = server.state().find("tours", "id", "T1").optJSONArray("members").optJSONObject(1);
		// Member index 1 is U2, 李娜. She keeps role 2 and gains role 1, so the detail lists her
		// both as manager and as leader.
		assertEquals("U2 [\"1\",\"2\"]", u2.optString("userId") + " " + u2.optJSONArray("roles"));

		returnTo(detail, picker);
		assertEquals("张伟 李娜 ", text(detail, R.id.tv_group_manager));
		assertEquals("李娜 王芳 ", text(detail, R.id.tv_group_leader));
	}

	@Test
	public void changesTheStatus() {
		GroupDetailActivity detail = open("T1");
		detail.findViewById(R.id.ly_group_status).performClick();
		GroupStatusListActivity picker = next(detail);
		GridView grid = picker.findViewById(R.id.gv_label);
		assertEquals("报名中 | 已成团 | 满员 | 已结束 | ", texts(grid));

		// Position 3 is 已结束, which the server stores as closed.
		shadowOf(grid).performItemClick(3);
		picker.findViewById(R.id.tv_action).performClick();
		waitFor(picker::isFinishing);
		assertEquals("closed", server.state().find("tours", "id", "T1").optString("tourStatus"));

		returnTo(detail, picker);
		assertEquals("已结束", text(detail, R.id.tv_group_status));
	}

	@Test
	public void aStatusMustBeChosen() {
		// With no stored status, nothing starts out chosen, so confirming straight away is
		// refused.
		server.state().find("tours", "id", "T1").remove("tourStatus");
		GroupDetailActivity detail = open("T1");
		detail.findViewById(R.id.ly_group_status).performClick();
		GroupStatusListActivity picker = next(detail);
		picker.findViewById(R.id.tv_action).performClick();
		assertEquals("请选择状态", ShadowToast.getTextOfLatestToast());
		assertTrue(!picker.isFinishing());
	}

	@Test
	public void writesAComment() {
		GroupDetailActivity detail = open("T1");
		detail.findViewById(R.id.rl_remark).performClick();
		RemarkActivity remark = next(detail);
		remark.findViewById(R.id.tv_save).performClick();
		assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
		// The tour starts with one seeded remark, so the refused save leaves the count at 1.
		assertEquals(1, server.state().find("tours", "id", "T1").optJSONArray("comments").length());

		((EditText) remark.findViewById(R.id.ed_remark)).setText("集合时间改为7点");
		remark.findViewById(R.id.tv_save).performClick();
		waitFor(remark::isFinishing);
		assertEquals(2, server.state().find("tours", "id", "T1").optJSONArray("comments").length());

		returnTo(detail, remark);
		// The new remark is the second one, shown as row 1 with the time the server gave it.
		assertEquals("备注人:张伟 | 时间:" + server.state().find("tours", "id", "T1").optJSONArray("comments").optJSONObject(1).optString("time")
				+ " | 内容:集合时间改为7点 | ", remark(detail, 1));
	}
}
