/*
 * Logs in as the guide, opens the second resource from the home resource list, then its comment
 * screen. One test checks that a comment with stars, text and a photo reaches the server once the
 * upload service runs, then shows in the detail list. The other checks that an empty comment is
 * refused with nothing stored.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.session.TimedValueCache;
import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

public class CommentActivityTest extends AppRun {

	/**
	 * Set by open, so a test can hand the comment screen's result back to the detail it came from.
	 */
	private ResDetailActivity detail;

	/** The second resource's detail (no comments yet), then its "我要评价". */
	private CommentActivity open() {
		TimedValueCache.getInstance().setInfo("");
		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
		ResListActivity list = Robolectric.buildActivity(ResListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ResListActivity.class).putExtra("from", "home")).setup().get();
		waitFor(() -> list.resList.size() == 2);
		((ListView) list.findViewById(R.id.lv_res)).performItemClick(null, 1, 1);
		// The tap above was on position 1, the second row, which is resource S2, whose server
		// record the tests read.
		detail = next(list);
		waitFor(() -> detail.resDetail != null);
		detail.findViewById(R.id.tv_comment).performClick();
		return next(detail);
	}

	@Test
	public void commentsWithStarsAndPhotosAndTheDetailShowsIt() throws Exception {
		CommentActivity comment = open();
		comment.findViewById(R.id.iv_start4).performClick();
		((EditText) comment.findViewById(R.id.ed_remark)).setText("准时，车况好");
		comment.findViewById(R.id.iv_add).performClick();
		NewResActivityTest.pickPhotos(comment, NewResActivityTest.devicePhoto(server.state().file("res1.png"), "IMG_2.png"));
		waitFor(() -> comment.photos.size() == 1);
		comment.findViewById(R.id.tv_sure).performClick();
		waitFor(comment::isFinishing);
		// The screen closes with the upload still pending, and the comment only reaches the server
		// once the upload service has run below.
		assertEquals("图片后台上传中", ShadowToast.getTextOfLatestToast());

		NewResActivityTest.runUploadService();
		JSONArray comments = server.state().find("resources", "id", "S2").optJSONArray("appendObj");
		waitFor(() -> comments.length() == 1);
		// Star, text and photo count are joined into one string, so a single assertion checks all
		// three.
		assertEquals("4|准时，车况好|1", comments.optJSONObject(0).optString("star") + "|" + comments.optJSONObject(0).optString("content") + "|"
				+ comments.optJSONObject(0).optJSONArray("pictures").length());

		shadowOf(detail).receiveResult(comment.getIntent(), shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
		waitFor(() -> detail.resComments.size() == 1);
		ListView lv = detail.findViewById(R.id.lv_res);
		// The comment is drawn as row 1. Its posting time varies, so it is matched by a pattern
		// rather than compared.
		assertTrue(texts(lv.getAdapter().getView(1, null, lv)).matches("张伟 \\| 发表于 .+ \\| 准时，车况好 \\| "));
		GridView pictures = lv.getAdapter().getView(1, null, lv).findViewById(R.id.gv);
		assertEquals(1, pictures.getAdapter().getCount());
		// With one comment of 4 stars, the resource's average is 4.
		assertEquals(4, detail.resDetail.getAvgStar());
	}

	@Test
	public void refusesAnEmptyComment() {
		CommentActivity comment = open();
		comment.findViewById(R.id.tv_sure).performClick();
		assertEquals("评分、补充照片、评论不能同时为空", ShadowToast.getTextOfLatestToast());
		waitFor(() -> true);
		assertFalse(comment.isFinishing());
		// appendObj stays empty, so no comment was stored.
		assertEquals(0, server.state().find("resources", "id", "S2").optJSONArray("appendObj").length());
	}
}
