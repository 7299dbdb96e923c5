/*
 * Tests adding a resource from the resources tab of MainTabHost. The option chosen in the tab's
 * photo dialog decides whether ResAddActive opens its own photo-source dialog, which is passed as
 * the isOpen extra. The stub.location system property supplies the GPS fix, and noFix clears it
 * after each test. waitCompressed is shared with other tests that upload photos.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.CertificatePhotoBean;
import com.zenvizo.travel.manager.PropertyConfig;

public class ResAddActiveTest extends AppRun {

	@After
	public void noFix() {
		// Clears the property so a fix set by one test does not reach the tests that follow.
		System.clearProperty("stub.location");
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Waits until the picked photos are compressed (the upload sends the compressed copy). */
	static void waitCompressed(AdapterView<?> photos, int count) {
		// Holds while any of the first count photos still lacks a compressed URL. It also requires
		// the grid to hold exactly one item more than the photos: for one photo, two items.
		waitFor(() -> {
			for (int i = 0; i < count; i++) {
				if (((CertificatePhotoBean) photos.getAdapter().getItem(i)).getCompressUrl() == null) return false;
			}
			return photos.getAdapter().getCount() == count + 1;
		});
	}

	@Test
	public void addsAResourceWithLabelLocationAndPhotoThenTheDetailShowsIt() throws Exception {
		// The fix is given as "latitude,longitude", so 30.1 is saved as latitude and 118.2 as
		// longitude.
		System.setProperty("stub.location", "30.1,118.2");
		ResFragment tab = ResFragmentTest.tab(server);
		tab.getView().findViewById(R.id.ly_res_add).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_photo).performClick();
		ResAddActive add = next(tab.getActivity());
		// The pick-photo option opens the add screen with isOpen false, so no photo-source dialog
		// appears by itself.
		assertFalse(add.getIntent().getBooleanExtra("isOpen", true));

		add.findViewById(R.id.tv_action).performClick();
		// Resource name is the first field checked on save.
		assertEquals("资源名称不能为空", ShadowToast.getTextOfLatestToast());
		type(add, R.id.ed_res_name, "光明顶客栈");
		type(add, R.id.ed_res_contact, "方老板");
		type(add, R.id.ed_res_phone, "13700000009");
		type(add, R.id.ed_res_key, "山顶");
		type(add, R.id.ed_remark, "山顶住宿");
		add.findViewById(R.id.tv_gps).performClick();
		// The GPS tap fills the latitude field from the stubbed fix, and the wait covers that
		// asynchronous fill.
		waitFor(() -> ((EditText) add.findViewById(R.id.ed_lat)).getText().length() > 0);

		AdapterView<?> tags = add.findViewById(R.id.gv_tag);
		// The first tag cell opens the label picker for a result.
		tags.performItemClick(null, 0, 0);
		LabelListActivity labels = next(add);
		ListView labelList = labels.findViewById(R.id.lv_label);
		// All five labels must load before one is picked. Row 1 is 餐饮, which the saved tagList
		// must contain.
		waitFor(() -> labelList.getAdapter().getCount() == 5);
		ResFragmentTest.pick(labelList, 1);
		ResFragmentTest.returnTo(add, labels);

		add.findViewById(R.id.iv_add).performClick();
		// The gallery result carries a temporary copy of the stub state's res1.png.
		ResFragmentTest.pickPhoto(add, server.state().file("res1.png"));
		AdapterView<?> photos = add.findViewById(R.id.gv_pic);
		waitCompressed(photos, 1);

		add.findViewById(R.id.tv_action).performClick();
		waitFor(add::isFinishing);
		assertEquals("添加成功~", ShadowToast.getTextOfLatestToast());
		JSONObject saved = server.state().find("resources", "name", "光明顶客栈");
		// All saved fields are joined with "|" into one string, so a mismatch shows every value at
		// once.
		assertEquals("方老板|13700000009|山顶|30.1|118.2|山顶住宿|[\"餐饮\"]", saved.optString("contactName") + "|" + saved.optString("mobile") + "|"
				+ saved.optString("keyWord") + "|" + saved.optString("latitude") + "|" + saved.optString("longitude") + "|"
				+ saved.optString("comments") + "|" + saved.optJSONArray("tagList"));
		// The picture is awaited separately because it is stored after the add screen has already
		// finished.
		waitFor(() -> saved.optJSONArray("picList").length() == 1);

		// A fresh detail screen is opened with the saved id to confirm what the server returns for
		// the new resource.
		ResDetails detail = Robolectric.buildActivity(ResDetails.class,
				new Intent(add, ResDetails.class).putExtra("resourceId", saved.optString("id"))).setup().get();
		ListView lv = detail.findViewById(R.id.lv_res_update);
		waitFor(() -> texts(lv.getAdapter().getView(0, null, lv)).contains("资源联系人:方老板"));
		// The label appears, and the route part is empty because the resource was linked to no
		// route.
		assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("标签:餐饮  | 关联线路: | "));
		assertEquals(1, ((AdapterView<?>) detail.findViewById(R.id.hlv_pic)).getAdapter().getCount());
	}

	@Test
	public void aFailedSaveShowsWhyAndQueuesNoPhoto() {
		ResFragment tab = ResFragmentTest.tab(server);
		tab.getView().findViewById(R.id.ly_res_add).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
		ResAddActive add = next(tab.getActivity());
		// isOpen: the photo source dialog opens by itself.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_from_albums) != null);
		// Replacing the token makes the server reject the save with its expired-login message.
		PropertyConfig.setGuideToken(add, "expired-token");
		type(add, R.id.ed_res_name, "光明顶客栈");
		add.findViewById(R.id.tv_action).performClick();
		waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(add.isFinishing());
		// The refused save leaves no resource with that name.
		assertNull(server.state().find("resources", "name", "光明顶客栈"));
	}
}
