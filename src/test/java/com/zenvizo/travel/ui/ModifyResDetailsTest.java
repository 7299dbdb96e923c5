/*
 * Edits a resource's details through ModifyResDetails, opened with a long resId. open waits until
 * the resource's four tags have loaded. The test removes one of the two loaded photos and adds a
 * picked one back. It then commits and checks that the bytes stored on the server under the new
 * photo's name match the picked file.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

public class ModifyResDetailsTest extends AppRun {

	/** Nothing in the app opens it: its host opens it with the resource id (resId, a long). */
	static ModifyResDetails open() {
		ModifyResDetails edit = Robolectric.buildActivity(ModifyResDetails.class,
				new Intent(RuntimeEnvironment.getApplication(), ModifyResDetails.class).putExtra("resId", 1L)).setup().get();
		AdapterView<?> tags = edit.findViewById(R.id.gv_tag);
		// Four tags in the grid mark the end of loading; tests read the form only after this.
		waitFor(() -> tags.getAdapter().getCount() == 4);
		return edit;
	}

	@Test
	public void loadsRemovesAndAddsPhotosThenUploadsTheNewOneAndCommits() throws Exception {
		ModifyResDetails edit = open();
		AdapterView<?> tags = edit.findViewById(R.id.gv_tag);
		// The adapter's own getView renders the first tag, so its text can be read even if it is
		// not laid out.
		assertEquals("司机0 | ", texts(tags.getAdapter().getView(0, null, tags)));
		LinearLayout images = edit.findViewById(R.id.ly_imgaes_layout);
		assertEquals(2, images.getChildCount());
		images.getChildAt(0).findViewById(R.id.iv_del).performClick();
		assertEquals(1, images.getChildCount());
		edit.findViewById(R.id.tv_add_image).performClick();
		// pickPhoto supplies res1.png as the picked photo; the returned file's name is the one the
		// server is later asked for.
		String name = ResFragmentTest.pickPhoto(edit, server.state().file("res1.png")).getName();
		assertEquals(2, images.getChildCount());

		// Submitting uploads the added photo and saves the form; the success toast marks both
		// steps done.
		edit.findViewById(R.id.tv_modify).performClick();
		waitFor(() -> "提交成功~".equals(ShadowToast.getTextOfLatestToast()));
		// Only the new photo went to the upload path (/Admin/fileupload, routed to the stand-in).
		assertArrayEquals(server.state().file("res1.png"), server.state().file(name));
	}
}
