/*
 * Tests ResDetails for resource S1, opened through MeResListFragmentTest.openFirst, and the
 * supplement screen it launches. shown() joins every row's text once the rows have loaded. A
 * comment with a photo makes the screen finish straight away, and the test then waits for the
 * server to record it. A remark alone is sent and confirmed before finishing, and an empty form is
 * refused. Comments are read from the resource's appendObj.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

public class ResDetailsTest extends AppRun {

	private static String shown(ResDetails res) {
		ListView lv = res.findViewById(R.id.lv_res_update);
		// More than one row means the comment rows have arrived along with the header row.
		waitFor(() -> lv.getAdapter().getCount() > 1);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) rows.append(texts(lv.getAdapter().getView(i, null, lv)));
		return rows.toString();
	}

	private SupplementResActivity supplement(ResDetails res) {
		res.findViewById(R.id.tv_res_add).performClick();
		return next(res);
	}

	private JSONArray comments() {
		return server.state().find("resources", "id", "S1").optJSONArray("appendObj");
	}

	@Test
	public void showsTheResourceThenAddsACommentWithAPhoto() throws Exception {
		ResDetails res = MeResListFragmentTest.openFirst(server);
		// The title's texts are stripped of the " | " separator so the bare title can be compared.
		assertEquals("资源详情", texts(res.findViewById(R.id.tv_title)).replace(" | ", ""));
		String shown = shown(res);
		// The header carries labels, route, contact, phone, coordinates and remark, followed by
		// the comments in stored order.
		assertTrue(shown, shown.startsWith("标签:住宿 四星  | 关联线路:黄山三日游 | 资源联系人:刘经理 | 资源电话:05595588888 | "
				+ "经纬度: 经度:118.1603 纬度:30.1326 | 备注:团队价每间380元 | 张伟 | 发表于 2026-10-08 | 房间干净，早餐不错 | 李娜 | "));
		assertEquals(1, ((AdapterView<?>) res.findViewById(R.id.hlv_pic)).getAdapter().getCount());

		SupplementResActivity add = supplement(res);
		AdapterView<?> photos = add.findViewById(R.id.gv_pic);
		// Tapping the first photo cell opens the photo-source dialog that pickPhoto answers.
		photos.performItemClick(null, 0, 0);
		ResFragmentTest.pickPhoto(add, server.state().file("res1.png"));
		ResAddActiveTest.waitCompressed(photos, 1);
		((EditText) add.findViewById(R.id.ed_remark)).setText("新装修了");
		add.findViewById(R.id.tv_res_add).performClick();
		// With a photo attached, the screen toasts and finishes at once instead of waiting for the
		// upload.
		assertEquals("正在添加资源", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
		// The resource already holds two comments, so the new one appears as the third.
		waitFor(() -> comments().length() == 3);
		JSONObject added = comments().optJSONObject(2);
		// createId is U1, the user openFirst logged in, and exactly one picture is stored with the
		// comment.
		assertEquals("新装修了|U1|1", added.optString("content") + "|" + added.optString("createId") + "|" + added.optJSONArray("pictures").length());

		ResDetails again = Robolectric.buildActivity(ResDetails.class, new Intent(res, ResDetails.class).putExtra("resourceId", "S1")).setup().get();
		// A new ResDetails shows the added comment last, dated with the server's createDate.
		assertTrue(shown(again).endsWith("张伟 | 发表于 " + added.optString("createDate") + " | 新装修了 | "));
	}

	@Test
	public void aRemarkAloneIsSentAtOnceAndNothingIsRefused() {
		SupplementResActivity add = supplement(MeResListFragmentTest.openFirst(server));
		add.findViewById(R.id.tv_res_add).performClick();
		// A save with neither picture nor remark is refused.
		assertEquals("图片备注不能同时为空", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.ed_remark)).setText("周末客满");
		add.findViewById(R.id.tv_res_add).performClick();
		// With only a remark, the screen finishes after the server confirms with "上传成功".
		waitFor(add::isFinishing);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		// The remark-only comment is stored with an empty pictures list.
		assertEquals("周末客满|0", comments().optJSONObject(2).optString("content") + "|" + comments().optJSONObject(2).optJSONArray("pictures").length());
	}
}
