/*
 * Opens a traveller's detail screen from the second row of the common contacts list, using
 * CommonContactsActivityTest's helper. The test checks the personal fields, the passport block and
 * the hidden identity-card block. The screen fills its fields after loading, so the test waits for
 * the passport block to appear before reading anything.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

@Config(qualifiers = "h2000dp")
public class TravellerDetailActivityTest extends AppRun {

	@Test
	public void showsTheContactOpenedFromTheCommonList() {
		CommonContactsActivity contacts = CommonContactsActivityTest.openFromMy(server);
		shadowOf((ListView) contacts.findViewById(R.id.lv_travellers)).performItemClick(1);
		waitFor(() -> true);
		TravellerDetailActivity detail = next(contacts);
		// The passport block becomes visible only once the contact's data has been shown.
		waitFor(() -> detail.findViewById(R.id.ly_passport).getVisibility() == View.VISIBLE);
		String shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("姓名 | 周小宝 | 性别 | 男 | 出生日期 | 2016-07-15 | 手机 | 上车地点 | 市政府北门 | 紧急电话 | 13900000001 | 备注 | 儿童"));
		assertTrue(shown, shown.contains("ZHOU XIAOBAO"));
		assertTrue(shown, shown.contains("E12345678"));
		assertTrue(shown, shown.contains("2028-07-01"));
		// This contact's certificate is a passport, so the identity-card block stays hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.ly_identity).getVisibility());
	}
}
