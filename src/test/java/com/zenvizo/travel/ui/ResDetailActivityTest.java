/*
 * Tests ResDetailActivity opened from the first row of ResListActivity, with the list launched as
 * from Home. One test checks the header row, the two comment rows, the star rating and the picture
 * strip, then opens PhotoBrowseActivity on the picture. The other test deletes the resource after
 * the list has loaded, and the detail screen then shows its error view.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

public class ResDetailActivityTest extends AppRun {

	/** The resource list as Home opens it, loaded. */
	ResListActivity list() {
		// The guide token goes into TravelPrefs, which these screens read.
		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResListActivity.class).putExtra("from", "home");
		ResListActivity list = Robolectric.buildActivity(ResListActivity.class, intent).setup().get();
		// The list's resList field is read directly to know when the first page has arrived.
		waitFor(() -> list.resList.size() > 0);
		return list;
	}

	/** Opens the list's first resource, as a tap on it does. */
	static ResDetailActivity openFirst(ResListActivity list) {
		((ListView) list.findViewById(R.id.lv_res)).performItemClick(null, 0, 0);
		// The detail screen is the activity started by the row tap.
		return next(list);
	}

	@Test
	public void showsDataLabelsPicturesCommentsAndBrowsesPictures() {
		ResDetailActivity detail = openFirst(list());
		// resDetail is set once the detail request returns, so the rows can then be read.
		waitFor(() -> detail.resDetail != null);
		ListView lv = detail.findViewById(R.id.lv_res);
		String shown = texts(lv.getAdapter().getView(0, null, lv));
		// Row 0 is the header, and its texts are joined with " | " in layout order.
		assertTrue(shown, shown.startsWith("黄山国际大酒店 | 住宿 | 四星 | "));
		assertTrue(shown, shown.contains("刘经理 | 05595588888 | "));
		assertTrue(shown, shown.contains("经度 118.1603  纬度 30.1326"));
		assertTrue(shown, shown.contains("团队价每间380元") && shown.contains("含早餐"));
		// The rows after the header are comments, so two comments give an adapter count of 3.
		assertEquals(2, lv.getAdapter().getCount() - 1);
		assertEquals("张伟 | 发表于 2026-10-08 | 房间干净，早餐不错 | ", texts(lv.getAdapter().getView(1, null, lv)));
		assertEquals("李娜 | 发表于 2026-11-02 | 停车位少 | ", texts(lv.getAdapter().getView(2, null, lv)));
		// (5 + 3) / 2 stars
		assertEquals(R.drawable.start_select, shadowOf(detail.holder.star4.getDrawable()).getCreatedFromResId());
		// The average works out to four, so star5 keeps the unselected drawable.
		assertEquals(R.drawable.start_unselect, shadowOf(detail.holder.star5.getDrawable()).getCreatedFromResId());

		AdapterView strip = detail.findViewById(R.id.hlv_pic);
		assertEquals(View.VISIBLE, strip.getVisibility());
		View cell = strip.getAdapter().getView(0, null, strip);
		ImageView picture = cell.findViewById(R.id.iv);
		// Waits until the picture has loaded as a bitmap before the cell is tapped.
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
		strip.performItemClick(cell, 0, 0);
		PhotoBrowseActivity browse = next(detail);
		// With one picture, the browser title reads 1/1.
		assertEquals("1/1", ((TextView) browse.findViewById(R.id.tv_title)).getText().toString());
		// The browser gets the picture's full address: the stub server origin plus
		// /files/res1.png.
		assertEquals(server.origin() + "/files/res1.png", browse.picUrls.get(0));
	}

	@Test
	public void aResourceGoneShowsTheErrorView() {
		ResListActivity list = list();
		// S1 is removed after the list loaded, so row 0 still opens it and the detail request
		// finds no record.
		server.state().remove("resources", server.state().find("resources", "id", "S1"));
		ResDetailActivity detail = openFirst(list);
		waitFor(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
		// The error layout is shown along with the server's "记录不存在" toast.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.network_error_layout).getVisibility());
	}
}
