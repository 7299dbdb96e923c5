/*
 * Plays the whole avatar change: pick one device image, let the crop step write its output, and
 * check that the uploaded head URL is used everywhere. The picker's result is handed back to the
 * profile screen, which then starts a crop intent. The test writes the picture to the crop's
 * output path and returns RESULT_OK. The stored head then has to equal the server's user record,
 * and the profile, My and Home screens must each load it as a bitmap.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

public class MyMsgActivityAvatarTest extends AppRun {

	@Test
	public void changesTheAvatarAndMeAndHomeShowIt() throws Exception {
		byte[] photo = server.state().file("head2.png");
		// One device image gives the picker two cells: the camera and me.png.
		MultiImageSelectorActivityTest.deviceImages(photo, "DCIM/Camera/me.png");
		Context context = RuntimeEnvironment.getApplication();
		TravelPrefs.setToken(context, server.login("13800000003", State.md5Hex("staff789")));
		TravelPrefs.setId(context, "U3");
		// The token and id belong to the account U3 whose server record is checked later; the head
		// is cleared first.
		TravelPrefs.setHead(context, "");
		MyMsgActivity msg = Robolectric.buildActivity(MyMsgActivity.class).setup().get();

		msg.findViewById(R.id.rl_person_msg).performClick();
		MultiImageSelectorActivity picker = next(msg);
		GridView grid = MultiImageSelectorActivityTest.grid(picker, 2);
		// One tap returns the image and finishes the picker without a confirm step.
		MultiImageSelectorActivityTest.tapImage(grid, 1);
		assertTrue(picker.isFinishing());
		shadowOf(msg).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		// The system cropper writes the square picture where it was asked to.
		Intent crop = shadowOf(msg).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertTrue(crop.getData().getPath().endsWith("DCIM/Camera/me.png"));
		// Writes the picture bytes to the crop's "output" path, as the cropper would, before its
		// result is delivered.
		Files.write(new File(((Uri) crop.getParcelableExtra("output")).getPath()).toPath(), photo);
		shadowOf(msg).receiveResult(crop, Activity.RESULT_OK, new Intent());

		// The upload finishes in the background; once a head is stored, it has to equal the
		// server's head for U3.
		waitFor(() -> TravelPrefs.getHead(context).length() > 0);
		String url = TravelPrefs.getHead(context);
		assertEquals(url, server.state().find("users", "id", "U3").optString("head"));
		assertTrue(url.startsWith(server.origin() + "/files/"));
		ImageView avatar = msg.findViewById(R.id.iv_person_pic);
		// The avatar's tag holds the URL it loaded, and it has to match before the bitmap counts.
		waitFor(() -> url.equals(avatar.getTag()) && avatar.getDrawable() instanceof BitmapDrawable);

		MyActivity me = Robolectric.buildActivity(MyActivity.class).setup().get();
		ImageView meAvatar = me.findViewById(R.id.iv_person_pic);
		// A freshly built My screen and Home screen must both pick up the new head.
		waitFor(() -> url.equals(meAvatar.getTag()) && meAvatar.getDrawable() instanceof BitmapDrawable);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ImageView homeAvatar = home.findViewById(R.id.iv_person_photo);
		waitFor(() -> homeAvatar.getDrawable() instanceof BitmapDrawable);
	}
}
