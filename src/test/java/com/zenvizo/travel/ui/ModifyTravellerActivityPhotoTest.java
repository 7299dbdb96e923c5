/*
 * Covers the two-photo certificate grid of the traveller editor, from the picker's answer through
 * the background upload to the photos being shown again. The first test fills the grid, hits the
 * limit, saves and runs the upload service by hand. It then hands the editor's result back to the
 * traveller list, reopens the same traveller and checks the stored URLs and a loaded bitmap. The
 * second test saves one photo and calls expireWhen with the current token and the moment the
 * certificate appears. It then waits for the retry dialog that NewResActivityTest also waits for.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.json.JSONArray;
import org.junit.Test;

import app.model.OrderItem;
import app.model.Traveller;
import app.session.TimedValueCache;
import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

/** The certificate photos of a traveller (ModifyTravellerActivity's photo grid and their upload). */
public class ModifyTravellerActivityPhotoTest extends AppRun {

	/**
	 * Clicks the first traveller row of the list and returns the editor activity that the click
	 * started.
	 */
	private static ModifyTravellerActivity edit(TravellerListActivity list) {
		((ListView) list.findViewById(R.id.lv_travellers)).performItemClick(null, 0, 0);
		return next(list);
	}

	@Test
	public void addsTwoCertificatePhotosThatUploadAndShowOnTheTraveller() throws Exception {
		TimedValueCache.getInstance().setToken("");
		TravellerListActivity list = TravellerListActivityTest.open(server, "O1002");
		ModifyTravellerActivity form = edit(list);
		GridView grid = form.findViewById(R.id.gv);
		// Grid position 0 is the add cell when the grid is empty; tapping it starts the picker
		// that pickPhotos answers.
		grid.performItemClick(null, 0, 0);
		byte[] bytes = server.state().file("cert1.png");
		// Both pictures share the same bytes under different file names, so they count as two
		// photos.
		NewResActivityTest.pickPhotos(form, NewResActivityTest.devicePhoto(bytes, "ID_1.png"), NewResActivityTest.devicePhoto(bytes, "ID_2.png"));
		waitFor(() -> form.photoList.size() == 2);
		// With two photos, position 2 is tapped and refused with the two-photo limit toast;
		// nothing is started.
		grid.performItemClick(null, 2, 2);
		assertEquals("最多添加2张照片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.tv_action).performClick();
		waitFor(form::isFinishing);
		// Saving only queues the upload; the service is run explicitly here, and the certificate
		// then gains both picture entries.
		NewResActivityTest.runUploadService();
		JSONArray certs = server.state().find("contacts", "relativeId", "P3").optJSONArray("certificateInfo");
		waitFor(() -> certs.length() == 1 && certs.optJSONObject(0).optJSONArray("certificatePicInfo").length() == 2);

		// Passes the editor's own result code and intent back to the list, using the editor's
		// intent as the request, so the list can reload.
		shadowOf(list).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		// The reload is awaited until the list holds one order item whose travel group has two
		// travellers.
		waitFor(() -> list.travellers.size() == 1 && ((OrderItem) list.travellers.get(0)).getTravelGroup() != null
				&& ((OrderItem) list.travellers.get(0)).getTravelGroup().getTravellers().size() == 2);
		ModifyTravellerActivity again = edit(list);
		assertEquals(2, again.photoList.size());
		// The first stored photo's URL is read through getIdNumber, and it must point under the
		// stub server's /files/ path.
		String url = ((Traveller) again.photoList.get(0)).getIdNumber();
		assertTrue(url.startsWith(server.origin() + "/files/"));
		GridView shown = again.findViewById(R.id.gv);
		// Builds the first grid cell directly and waits for its ImageView to get a loaded bitmap.
		ImageView photo = shown.getAdapter().getView(0, null, shown).findViewById(R.id.iv_pre);
		waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void aRefusedPhotoConfigOffersTheRetry() throws Exception {
		TimedValueCache.getInstance().setToken("");
		ModifyTravellerActivity form = edit(TravellerListActivityTest.open(server, "O1002"));
		((GridView) form.findViewById(R.id.gv)).performItemClick(null, 0, 0);
		NewResActivityTest.pickPhotos(form, NewResActivityTest.devicePhoto(server.state().file("cert1.png"), "ID_1.png"));
		waitFor(() -> form.photoList.size() == 1);
		form.findViewById(R.id.tv_action).performClick();
		JSONArray certs = server.state().find("contacts", "relativeId", "P3").optJSONArray("certificateInfo");
		expireWhen(TravelPrefs.getToken(form), () -> certs.length() == 1);
		NewResActivityTest.waitForPhotoConfigRetry();
	}
}
