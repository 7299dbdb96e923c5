/*
 * Edits a tour's status, managers and leaders through ModifyLine, which is started directly with
 * the extras it reads. The first test removes a leader, adds a manager picked through
 * ContactsSearch and sets the status spinner before saving. It then checks the server and
 * GroupDetailActivity. The second test adds an unknown person, so the server refuses the save and
 * the tour is left as it was.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.ContactsBean;
import com.zenvizo.travel.manager.PropertyConfig;
import server.State;

public class ModifyLineTest extends AppRun {
	/**
	 * Kept after login so that GroupDetailActivity can be given the same session; that screen
	 * reads its token from TravelPrefs, not PropertyConfig.
	 */
	private String token;

	@Before
	public void login() {
		token = server.login("13800000001", State.md5Hex("guide123"));
		PropertyConfig.setGuideToken(RuntimeEnvironment.getApplication(), token);
	}

	/** Nothing in the app opens it: its host gives the extras it reads. */
	private static ModifyLine open(String tourId) {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(context, ModifyLine.class).putExtra("tourId", tourId).putExtra("title", "黄山三日游 1月10日团")
				.putExtra("activeDate", "2027-01-10");
		return Robolectric.buildActivity(ModifyLine.class, intent).setup().get();
	}

	@Test
	public void changesStatusManagersAndLeadersAndTheDetailShowsIt() {
		ModifyLine line = open("T1");
		GridView managers = line.findViewById(R.id.gv_manager), leaders = line.findViewById(R.id.gv_leader);
		// Three cells in the leader grid: two leaders plus the add cell, which also shows that the
		// tour has loaded.
		waitFor(() -> leaders.getChildCount() == 3);
		// replaceAll drops everything up to the screen title, so the compared text starts at the
		// route name.
		assertEquals("黄山三日游 1月10日团 | 日期:2027-01-10 | 报名中 | 管理员 | 老张 | + 添加 | 领队 | 娜娜 | 芳芳 | + 添加 | 提交 | ",
				texts(line.findViewById(R.id.tv_route_name).getRootView()).replaceAll("^.*修改线路 \\| ", ""));

		// Deleting the leader at index 1 first asks for confirmation naming that leader; the next
		// line checks the question and the one after confirms it.
		leaders.getChildAt(1).findViewById(R.id.iv_del).performClick();
		assertEquals("您确认删除领队王芳?", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
		// With one manager listed, position 1 is the add cell. It starts ContactsSearch for a
		// result with type 1.
		managers.performItemClick(null, 1, 1);
		Intent pick = shadowOf(line).getNextStartedActivityForResult().intent;
		assertEquals(ContactsSearch.class.getName() + " 1", pick.getComponent().getClassName() + " " + pick.getIntExtra("type", 0));
		ContactsBean wang = new ContactsBean();
		wang.setId("U3");
		wang.setName("王芳");
		// The picker's answer is a ContactsBean under "person"; only its id and name are set here.
		shadowOf(line).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("person", wang));
		((Spinner) line.findViewById(R.id.sp_select_state)).setSelection(2);
		line.findViewById(R.id.tv_sure).performClick();
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// Spinner position 2 is saved on the server as tourStatus "full".
		assertEquals("full", server.state().find("tours", "id", "T1").optString("tourStatus"));

		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), token);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("tourId", "T1");
		GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
		waitFor(() -> detail.tour != null);
		String shown = texts(detail.findViewById(R.id.lv_group));
		// The detail lists both managers and the one leader left after the delete.
		assertTrue(shown, shown.contains("团队状态 | 满员") && shown.contains("管理员 | 张伟 王芳  | 领队 | 李娜  |"));
	}

	@Test
	public void aRefusedSaveShowsWhyAndChangesNothing() {
		ModifyLine line = open("T1");
		waitFor(() -> ((GridView) line.findViewById(R.id.gv_leader)).getChildCount() == 3);
		((GridView) line.findViewById(R.id.gv_manager)).performItemClick(null, 1, 1);
		ContactsBean stranger = new ContactsBean();
		stranger.setId("U9");
		shadowOf(line).receiveResult(shadowOf(line).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("person", stranger));
		((Spinner) line.findViewById(R.id.sp_select_state)).setSelection(3);
		// Snapshot taken before submitting, so the check after the refusal can prove the members
		// are unchanged.
		String members = server.state().find("tours", "id", "T1").optJSONArray("members").toString();
		line.findViewById(R.id.tv_sure).performClick();
		// An id the server has no user for (U9) is refused with the person-does-not-exist toast.
		waitFor(() -> "人员不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("open", server.state().find("tours", "id", "T1").optString("tourStatus"));
		assertEquals(members, server.state().find("tours", "id", "T1").optJSONArray("members").toString());
	}
}
