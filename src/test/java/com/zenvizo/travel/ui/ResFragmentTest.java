/*
 * Holds helpers shared by the resource tests, plus the tests for ResSearchRes. tab() logs in,
 * stores the token, opens MainTabHost on its resource tab and returns the fragment. open, pick,
 * returnTo and pickPhoto drive the screens and pickers from there. The tests search by label,
 * uploader and keyword, and an uploader who added none of the resources finds nothing.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.manager.PropertyConfig;
import app.session.TravelPrefs;
import server.StubServer;
import server.State;

public class ResFragmentTest extends AppRun {

	/** As Login leaves it (the token in PropertyConfig and TravelPrefs), then MainTabHost's resource tab. */
	static ResFragment tab(StubServer server) {
		String token = server.login("13800000001", State.md5Hex("guide123"));
		// The same token goes into both stores, so screens under the tab share one session
		// whichever store they read.
		PropertyConfig.setGuideToken(RuntimeEnvironment.getApplication(), token);
		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), token);
		MainTabHost tabs = Robolectric.buildActivity(MainTabHost.class).setup().get();
		tabs.findViewById(R.id.tab_text_res).performClick();
		// The fragment is added after the tab tap returns, so the test waits until it can be found
		// by its tag.
		waitFor(() -> tabs.getSupportFragmentManager().findFragmentByTag("tab_res_tag") != null);
		return (ResFragment) tabs.getSupportFragmentManager().findFragmentByTag("tab_res_tag");
	}

	/** Taps a row of the tab and opens the screen it starts. */
	static <T extends Activity> T open(ResFragment tab, int row) {
		// Here row is a view id in the tab's layout, not a list position.
		tab.getView().findViewById(row).performClick();
		return next(tab.getActivity());
	}

	/** Taps the pick button of a picker's row. */
	static void pick(AdapterView<?> list, int position) {
		// Taps the row's add button, which is what picks the item, rather than the row itself.
		list.getAdapter().getView(position, null, list).findViewById(R.id.tv_add).performClick();
	}

	/** Hands a screen's picker (started for a result) the result the picker set. */
	static void returnTo(Activity opener, Activity picker) {
		// A picker that has not finished has set no result to deliver.
		assertTrue(picker.isFinishing());
		shadowOf(opener).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Chooses "from album" in the photo source dialog and returns a picture file as the gallery would. */
	static File pickPhoto(Activity screen, byte[] bytes) throws Exception {
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_from_albums).performClick();
		// The picture is written to a temporary file in the app's cache directory, and a file URI
		// for it is returned to the screen.
		File file = File.createTempFile("IMG_", ".png", RuntimeEnvironment.getApplication().getCacheDir());
		Files.write(file.toPath(), bytes);
		Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
		// Confirms the album option asked for content through ACTION_GET_CONTENT before answering.
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		return file;
	}

	@Test
	public void searchesByLabelKeywordAndUploaderThenOpensOne() {
		ResSearchRes search = open(tab(server), R.id.ly_res_search);
		AdapterView<?> tags = search.findViewById(R.id.gv_tag);
		tags.performItemClick(null, 0, 0);
		LabelListActivity labels = next(search);
		ListView labelList = labels.findViewById(R.id.lv_label);
		// All five labels must load first. Row 0 is 住宿, shown afterwards in the first tag cell.
		waitFor(() -> labelList.getAdapter().getCount() == 5);
		pick(labelList, 0);
		returnTo(search, labels);
		assertEquals("住宿 | ", texts(tags.getAdapter().getView(0, null, tags)));

		search.findViewById(R.id.tv_upload_person).performClick();
		ContactsSearch people = next(search);
		// The contact search is opened with type 3.
		assertEquals(3, people.getIntent().getIntExtra("type", 0));
		ListView peopleList = people.findViewById(R.id.lv_contacts);
		// Three contacts load before filtering. The nickname search 老张 then narrows them to 张伟
		// alone.
		waitFor(() -> peopleList.getAdapter().getCount() == 3);
		((EditText) people.findViewById(R.id.ed_nickname)).setText("老张");
		people.findViewById(R.id.iv_search).performClick();
		assertEquals("张伟 | 13800000001 | 选择 | ", texts(peopleList.getAdapter().getView(0, null, peopleList)));
		assertEquals(1, peopleList.getAdapter().getCount());
		pick(peopleList, 0);
		returnTo(search, people);
		// The chosen uploader's name replaces the field's text.
		assertEquals("张伟", texts(search.findViewById(R.id.tv_upload_person)).replace(" | ", ""));

		((EditText) search.findViewById(R.id.ed_keyword)).setText("酒店");
		search.findViewById(R.id.tv_search).performClick();
		ResListActivity list = next(search);
		// Label 住宿, uploader 张伟 and keyword 酒店 together match a single resource.
		waitFor(() -> list.resList.size() == 1);
		ResDetailActivity detail = ResDetailActivityTest.openFirst(list);
		waitFor(() -> detail.resDetail != null);
		ListView lv = detail.findViewById(R.id.lv_res);
		assertTrue(texts(lv.getAdapter().getView(0, null, lv)).startsWith("黄山国际大酒店 | 住宿 | 四星 | "));
	}

	@Test
	public void anotherUploaderFindsNone() {
		// The search list reads uploader updId: 李娜 (U2) uploaded none of the club's resources.
		ResSearchRes search = open(tab(server), R.id.ly_res_search);
		search.findViewById(R.id.tv_upload_person).performClick();
		ContactsSearch people = next(search);
		ListView peopleList = people.findViewById(R.id.lv_contacts);
		waitFor(() -> peopleList.getAdapter().getCount() == 3);
		// Row 1 of the three contacts is picked.
		pick(peopleList, 1);
		returnTo(search, people);
		search.findViewById(R.id.tv_search).performClick();
		ResListActivity list = next(search);
		// An empty result cannot be awaited by counting rows, so the test waits for the footer
		// progress to hide and only then checks for zero.
		waitFor(() -> list.footerProgress.getVisibility() != View.VISIBLE);
		assertEquals(0, list.resList.size());
	}
}
