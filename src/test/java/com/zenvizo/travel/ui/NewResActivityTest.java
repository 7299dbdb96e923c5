/*
 * Tests the new-resource screen opened from the resource list, together with helpers shared with
 * the traveller and profile tests. devicePhoto, pickPhotos and runUploadService play the picker
 * answer and the background upload; waitForPhotoConfigRetry waits for the retry dialog. The main
 * test fills the fields, gets a stub location, adds a label and a photo, saves, and uploads. It
 * then finds the resource by searching and opens its detail. The other tests cover the
 * photo-config retry and the refusal of an empty name or a bad phone.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.Photo;
import app.session.TimedValueCache;
import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.service.UploadPhotoService;
import server.State;

public class NewResActivityTest extends AppRun {

	@After
	public void noFix() {
		// The stub location is a system property that lives for the whole JVM, so it is cleared
		// after every test.
		System.clearProperty("stub.location");
	}

	/**
	 * Kept so the test can keep using the resource list after the new-resource screen has
	 * finished.
	 */
	private ResListActivity list;

	/** The resource list as Home opens it, then its "+" (the new resource screen). */
	private NewResActivity open() {
		TimedValueCache.getInstance().setInfo("");
		// Logs in to the stub server directly and stores the returned token, instead of going
		// through the login screen.
		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
		list = Robolectric.buildActivity(ResListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ResListActivity.class).putExtra("from", "home")).setup().get();
		list.findViewById(R.id.tv_action).performClick();
		return next(list);
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** A picture file on the device, as the picker returns it. */
	static Photo devicePhoto(byte[] bytes, String name) throws Exception {
		// Writes the bytes to the app's cache dir; the Photo takes that path and name with no id,
		// and the file's modified time.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Files.write(file.toPath(), bytes);
		return new Photo(null, file.getPath(), name, file.lastModified());
	}

	/** Hands the picker's answer (the given photos) to the screen that opened it. */
	static void pickPhotos(Activity opener, Photo... photos) {
		// Consumes the picker intent the screen started and answers it with RESULT_OK and the
		// photos as an ArrayList under "images".
		Intent picker = shadowOf(opener).getNextStartedActivityForResult().intent;
		assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
		ArrayList<Photo> images = new ArrayList<>();
		for (Photo p : photos) images.add(p);
		shadowOf(opener).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("images", images));
	}

	/** Runs the upload service with the intent the app started it with, as Android would. */
	static void runUploadService() {
		// Takes the next started service, checks that it is UploadPhotoService, and runs
		// onStartCommand once with that intent.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UploadPhotoService.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(UploadPhotoService.class, intent).create().startCommand(0, 1);
	}

	/** Runs until the photo-config retry dialog ("配置图片信息失败,重新获取?") has been shown. */
	static void waitForPhotoConfigRetry() {
		// Checks the text of every dialog shown so far, not just the latest, for the retry
		// question.
		waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> texts(d.getWindow().getDecorView()).contains("配置图片信息失败,重新获取?")));
	}

	@Test
	public void addsAResourceWithLabelsLocationAndPhotoThenTheDetailShowsIt() throws Exception {
		// With this property set, the GPS button fills the fields with N- and E-prefixed values
		// from these coordinates.
		System.setProperty("stub.location", "39.9087,116.3975");
		NewResActivity add = open();
		type(add, R.id.ed_res_name, "光明顶客栈");
		type(add, R.id.ed_res_contact, "方老板");
		type(add, R.id.ed_res_phone, "13700000009");
		type(add, R.id.ed_remark, "山顶住宿");
		add.findViewById(R.id.tv_get_gps).performClick();
		waitFor(() -> ((EditText) add.findViewById(R.id.ed_res_lat)).getText().length() > 0);
		assertEquals("N39.9087", ((EditText) add.findViewById(R.id.ed_res_lat)).getText().toString());
		assertEquals("E116.3975", ((EditText) add.findViewById(R.id.ed_res_lng)).getText().toString());

		add.findViewById(R.id.tv_add_label).performClick();
		MultiLabelSelectActivity labels = next(add);
		GridView grid = labels.findViewById(R.id.gv_label);
		// The label screen loads five labels; the first is chosen and its result is passed back by
		// hand.
		waitFor(() -> grid.getAdapter().getCount() == 5);
		grid.performItemClick(null, 0, 0);
		labels.findViewById(R.id.tv_action).performClick();
		shadowOf(add).receiveResult(labels.getIntent(), shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
		assertTrue(texts(add.findViewById(R.id.tv_label_1)).contains("住宿"));

		add.findViewById(R.id.iv_add).performClick();
		// Peeks rather than consumes, so pickPhotos can still take the same picker intent;
		// resources allow nine photos.
		assertEquals(9, shadowOf(add).peekNextStartedActivityForResult().intent.getIntExtra("max_count", 0));
		pickPhotos(add, devicePhoto(server.state().file("res1.png"), "IMG_1.png"));
		waitFor(() -> add.photoList.size() == 1);

		add.findViewById(R.id.tv_action).performClick();
		waitFor(add::isFinishing);
		JSONObject saved = server.state().find("resources", "name", "光明顶客栈");
		// The server record joins the typed fields, the stub coordinates and the chosen label as a
		// JSON array.
		assertEquals("方老板|13700000009|N39.9087|E116.3975|山顶住宿|[\"住宿\"]", saved.optString("contactName") + "|" + saved.optString("mobile") + "|"
				+ saved.optString("latitude") + "|" + saved.optString("longitude") + "|" + saved.optString("comments") + "|" + saved.optJSONArray("tagList"));

		runUploadService();
		// The picture list only fills once the upload service has run.
		waitFor(() -> saved.optJSONArray("picList").length() == 1);

		list.findViewById(R.id.tv_search).performClick();
		// Plays the search screen's answer: an empty filter list and a keyword, after which the
		// list holds only the new resource.
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("list", new ArrayList<String>()).putExtra("keyword", "光明顶"));
		waitFor(() -> list.resList.size() == 1);
		ResDetailActivity detail = ResDetailActivityTest.openFirst(list);
		waitFor(() -> detail.resDetail != null);
		ListView lv = detail.findViewById(R.id.lv_res);
		assertTrue(texts(lv.getAdapter().getView(0, null, lv)).startsWith("光明顶客栈 | 住宿 | 方老板 | 13700000009 | 经度 E116.3975  纬度 N39.9087 | "));
		AdapterView strip = detail.findViewById(R.id.hlv_pic);
		assertEquals(1, strip.getAdapter().getCount());
		// The detail's picture URL, with the server origin and /files/ removed, must name a file
		// stored on the server.
		assertTrue(server.state().file(detail.holder.pics.get(0).replace(server.origin() + "/files/", "")) != null);
	}

	@Test
	public void aRefusedPhotoConfigOffersTheRetry() throws Exception {
		NewResActivity add = open();
		type(add, R.id.ed_res_name, "光明顶客栈");
		add.findViewById(R.id.iv_add).performClick();
		pickPhotos(add, devicePhoto(server.state().file("res1.png"), "IMG_1.png"));
		waitFor(() -> add.photoList.size() == 1);
		add.findViewById(R.id.tv_action).performClick();
		// expireWhen is given the current token and the moment the resource exists on the server;
		// the retry dialog is then awaited.
		expireWhen(TravelPrefs.getToken(add), () -> server.state().find("resources", "name", "光明顶客栈") != null);
		waitForPhotoConfigRetry();
	}

	@Test
	public void refusesAnEmptyNameAndABadPhone() {
		NewResActivity add = open();
		add.findViewById(R.id.tv_action).performClick();
		// The name is checked before the phone, so the empty form gets only the name toast.
		assertEquals("资源名称不能为空", ShadowToast.getTextOfLatestToast());
		type(add, R.id.ed_res_name, "光明顶客栈");
		type(add, R.id.ed_res_phone, "12345");
		add.findViewById(R.id.tv_action).performClick();
		assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());
		waitFor(() -> true);
		assertFalse(add.isFinishing());
		// The server still holds three resources, so neither refused save created one.
		assertEquals(3, server.state().list("resources").length());
	}
}
