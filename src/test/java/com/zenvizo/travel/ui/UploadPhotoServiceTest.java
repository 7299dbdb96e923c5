/*
 * Tests the photo upload service, which takes batches of photos through start commands and
 * attaches them on the stub server. photo builds one queued photo, using the ticket count for the
 * upload type and the phone field for the key. intent packs a batch with its type and upload
 * token. A batch sent while another is uploading is still handled, and the service stops itself
 * once both are done. A batch the server refuses is dropped, and the next one still goes through.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.model.PhotoComment;
import app.model.Traveller;
import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.service.UploadPhotoService;
import server.State;

public class UploadPhotoServiceTest extends AppRun {

	/** A compressed photo queued for upload: type 3 resource pictures, 2 a comment's; key = resource id or comment id. */
	private Traveller photo(String name, int type, String key) throws Exception {
		// The path comes from a device photo made from the server's res1.png under the given name.
		Traveller t = new Traveller(name, NewResActivityTest.devicePhoto(server.state().file("res1.png"), name).path, 0);
		t.setTicketCount(type);
		t.setPhone(key);
		return t;
	}

	private static Intent intent(String type, String picToken, Traveller... photos) {
		ArrayList<Traveller> list = new ArrayList<>();
		// The photos go into an ArrayList, the Serializable list type stored under "list".
		for (Traveller t : photos) list.add(t);
		return new Intent(RuntimeEnvironment.getApplication(), UploadPhotoService.class).putExtra("type", type).putExtra("picToken", picToken)
				.putExtra("list", list);
	}

	@Test
	public void batchesQueuedWhileUploadingAreEachSubmittedThenItStops() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		TravelPrefs.setToken(context, server.login("13800000001", State.md5Hex("guide123")));
		String picToken = server.state().issueUploadToken("U1");
		ServiceController<UploadPhotoService> service = Robolectric.buildService(UploadPhotoService.class,
				intent("newres", picToken, photo("a.png", 3, "S2"), photo("b.png", 3, "S2"))).create().startCommand(0, 1);
		// The second batch arrives as start id 2 while the first may still be uploading; its one
		// photo belongs to the comment C-1 on S1.
		service.withIntent(intent("addres", picToken, photo("c.png", 2, "C-1")).putExtra("comment", new PhotoComment("S1", "早餐丰富", "5", "C-1")))
				.startCommand(0, 2);
		JSONObject s1 = server.state().find("resources", "id", "S1");
		// S1's appended entries reach three when the comment lands; the wait also needs the
		// service to have stopped itself after the last batch.
		waitFor(() -> s1.optJSONArray("appendObj").length() == 3 && shadowOf(service.get()).isStoppedBySelf());
		JSONArray s2 = server.state().find("resources", "id", "S2").optJSONArray("picList");
		assertEquals(2, s2.length());
		JSONObject comment = s1.optJSONArray("appendObj").optJSONObject(2);
		// Index 2 is the new comment: its content and star come from the PhotoComment, and it
		// holds the one uploaded picture.
		assertEquals("早餐丰富|5|1", comment.optString("content") + "|" + comment.optString("star") + "|" + comment.optJSONArray("pictures").length());
		// S1's own picture list is not changed, because the comment's picture is stored with the
		// comment.
		assertEquals(1, s1.optJSONArray("picList").length());
	}

	@Test
	public void aRefusedUploadIsDroppedAndTheQueueGoesOn() throws Exception {
		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
		ServiceController<UploadPhotoService> service = Robolectric.buildService(UploadPhotoService.class,
				intent("ca", "up-unknown", photo("id.png", 1, "CF1"))).create().startCommand(0, 1);
		service.withIntent(intent("newres", server.state().issueUploadToken("U1"), photo("a.png", 3, "S2"))).startCommand(0, 2);
		JSONArray s2 = server.state().find("resources", "id", "S2").optJSONArray("picList");
		// The second batch still reaches S2 even though the batch before it failed.
		waitFor(() -> s2.length() == 1);
		JSONArray cf1 = server.state().find("contacts", "relativeId", "P1").optJSONArray("certificateInfo").optJSONObject(0)
				.optJSONArray("certificatePicInfo");
		// The certificate's picture list keeps its single entry, because the refused photo was not
		// added.
		assertEquals(1, cf1.length());
	}
}
