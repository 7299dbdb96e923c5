package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.model.Photo;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

public class MultiImageSelectorActivityTest extends AppRun {

	/** The device's media store: the images a run put on the device (newest first), no thumbnails. */
	public static class Media extends ContentProvider {
		/**
		 * Rows shared by every Media instance: id, file path, file name and date_added.
		 * deviceImages clears them before each fill.
		 */
		static final List<Object[]> images = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Any thumbnails query gets an empty cursor that still has the expected columns, so
			// the picker finds no thumbnails and uses the files themselves.
			if (uri.toString().contains("thumbnails")) return new MatrixCursor(new String[] { "_id", "image_id", "_data" });
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "_data", "_display_name", "date_added" });
			// Rows come back in the order they were added; the requested sort order and selection
			// are ignored.
			for (Object[] row : images) cursor.addRow(row);
			return cursor;
		}

		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Puts image files on the device (folder/name, newest first) and into its media store. */
	static void deviceImages(byte[] bytes, String... paths) throws Exception {
		Media.images.clear();
		for (int i = 0; i < paths.length; i++) {
			File file = new File(Environment.getExternalStorageDirectory(), paths[i]);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), bytes);
			Media.images.add(new Object[] { i + 1, file.getPath(), file.getName(), 1000L - i });
		}
		// Registers the provider under MediaStore.AUTHORITY, so media queries made after this
		// reach Media.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	/** Waits for the picker's grid and returns it. */
	static GridView grid(MultiImageSelectorActivity picker, int cells) {
		GridView grid = picker.findViewById(R.id.multi_image_grid);
		// The adapter fills in asynchronously, so the grid is returned only once it holds the
		// expected number of cells.
		waitFor(() -> grid.getAdapter().getCount() == cells);
		return grid;
	}

	/** Taps the grid's image at position (the camera is position 0 in the first folder). */
	static void tapImage(GridView grid, int position) {
		// Builds the cell view afresh and clicks its image, which is what selects or toggles a
		// photo.
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.iv).performClick();
	}

	@Test
	public void picksUpToTheLimitAcrossFolders() throws Exception {
		deviceImages(server.state().file("res1.png"), "DCIM/Camera/c.png", "DCIM/Camera/b.png", "Pictures/a.png");
		// The picker is opened from the traveller editor, whose grid allows two photos.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyTravellerActivity.class).putExtra("defaultPassType", "identityCard")
				.putExtra("orderId", "O1001").putExtra("action", "add");
		ModifyTravellerActivity form = Robolectric.buildActivity(ModifyTravellerActivity.class, intent).setup().get();
		GridView photos = form.findViewById(R.id.gv);
		photos.performItemClick(null, 0, 0);
		MultiImageSelectorActivity picker = next(form);
		// Three images plus the camera cell make four cells.
		GridView grid = grid(picker, 4);
		ListView folders = picker.findViewById(R.id.lv_select);
		// The folder list shows the all-images entry, then Camera with two pictures and Pictures
		// with one.
		assertEquals("所有图片 | Camera | 2张 | Pictures | 1张 | ", texts(folders.getAdapter().getView(0, null, folders))
				+ texts(folders.getAdapter().getView(1, null, folders)) + texts(folders.getAdapter().getView(2, null, folders)));

		// Position 1 is c.png and position 3 is a.png; the third tap, on b.png, exceeds the limit
		// of two and is refused.
		tapImage(grid, 1);
		tapImage(grid, 3);
		tapImage(grid, 2);
		assertEquals("最多只能选择2张照片", ShadowToast.getTextOfLatestToast());
		assertEquals("完成(2/2)", ((TextView) picker.findViewById(R.id.tv_action)).getText().toString());
		// With the limit reached, the camera cell is refused with the same toast.
		grid.performItemClick(null, 0, 0);
		assertEquals("最多只能选择2张照片", ShadowToast.getTextOfLatestToast());

		folders.performItemClick(null, 2, 2);
		// Switching to the Pictures folder leaves one cell, since the camera cell is only at
		// position 0 in the first folder.
		waitFor(() -> grid.getAdapter().getCount() == 1);
		assertEquals("Pictures", ((TextView) picker.findViewById(R.id.tv_select)).getText().toString());

		picker.findViewById(R.id.tv_action).performClick();
		assertTrue(picker.isFinishing());
		ArrayList<Photo> picked = (ArrayList<Photo>) shadowOf(picker).getResultIntent().getSerializableExtra("images");
		// The result list keeps the selection in the order of the taps, c.png then a.png, across
		// both folders.
		assertEquals("c.png a.png", picked.get(0).name + " " + picked.get(1).name);
		shadowOf(form).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		waitFor(() -> form.photoList.size() == 2);
	}

	@Test
	public void singleModeReturnsATakenPhoto() throws Exception {
		deviceImages(server.state().file("res1.png"), "DCIM/Camera/c.png");
		// Mounted storage, together with a resolvable camera activity, lets the camera cell start
		// a capture.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.android.camera";
		camera.activityInfo.name = "Camera";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		// "model" set to true with a max_count of 1 puts the picker in single mode.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class).putExtra("model", true).putExtra("max_count", 1);
		MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, intent).setup().get();
		GridView grid = grid(picker, 2);
		grid.performItemClick(null, 0, 0);
		Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The capture result carries no data; the picker returns the file it asked the camera to
		// write, through EXTRA_OUTPUT.
		shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, new Intent());
		assertTrue(picker.isFinishing());
		String taken = shadowOf(picker).getResultIntent().getStringExtra("image");
		assertEquals(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), new File(taken));
	}
}
