/*
 * Checks the common-contacts list opened from the My page. Ten extra contacts in club C1 make
 * thirteen in all, so the first page shows ten rows. An idle scroll loads the last three and
 * clears the footer tip, and a name search narrows the list to one person.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;
import server.StubServer;

/** A tall screen, so every row of a list is laid out. */
@Config(qualifiers = "h3000dp")
public class CommonContactsActivityTest extends AppRun {

	/** Logged in as 张伟 (club C1), the common contacts as MyActivity opens them. */
	static CommonContactsActivity openFromMy(StubServer server) {
		// Returns once the adapter holds more than one row. The adapter also counts the footer
		// view, so this means at least one contact has loaded.
		Context context = RuntimeEnvironment.getApplication();
		TravelPrefs.setToken(context, server.login("13800000001", State.md5Hex("guide123")));
		Intent intent = new Intent(context, CommonContactsActivity.class).putExtra("from", "my");
		CommonContactsActivity contacts = Robolectric.buildActivity(CommonContactsActivity.class, intent).setup().get();
		ListView rows = contacts.findViewById(R.id.lv_travellers);
		waitFor(() -> rows.getAdapter().getCount() > 1);
		return contacts;
	}

	@Test
	public void pagesTenAtATimeAndSearchesByName() {
		for (int i = 0; i < 10; i++) {
			// For example, i = 3 gives name 旅客3 and mobile 13900000103.
			server.state().add("contacts", State.obj("relativeId", "X" + i, "clubId", "C1", "realName", "旅客" + i, "gender", "男",
					"mobile", "1390000010" + i, "certificateInfo", new JSONArray()));
		}
		CommonContactsActivity contacts = openFromMy(server);
		assertEquals("常用旅客", ((TextView) contacts.findViewById(R.id.tv_title)).getText().toString());
		ListView rows = contacts.findViewById(R.id.lv_travellers);
		TextView footer = contacts.footerView.findViewById(R.id.tv_tips);
		// Ten contacts plus the footer view, which the adapter also counts.
		assertEquals(11, rows.getAdapter().getCount());
		assertEquals(contacts.getString(R.string.load_more), footer.getText().toString());
		assertTrue(texts(rows).contains("姓名 : 陈静 | 性别 : 女 | 手机 : 13900000001 | 身份证 : 330102199003021225(认证)"));

		shadowOf(rows).getOnScrollListener().onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The three remaining contacts arrive, making 13 rows plus the footer. The tip empties
		// because no page is left.
		waitFor(() -> rows.getAdapter().getCount() == 14);
		assertEquals("", footer.getText().toString());

		((EditText) contacts.findViewById(R.id.ed_search)).setText("小宝");
		contacts.findViewById(R.id.iv_search).performClick();
		// One match plus the footer.
		waitFor(() -> rows.getAdapter().getCount() == 2);
		assertTrue(texts(rows).contains("姓名 : 周小宝"));
	}
}
