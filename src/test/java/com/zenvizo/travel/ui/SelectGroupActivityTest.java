/*
 * Checks the group picker in "aa_group" mode. It reads groups that loadTourList cached in
 * TravelDatabase at login, not groups fetched by the picker. The test waits for both groups to be
 * cached, opens the picker with T2 as the current group, checks the rows and the highlight on the
 * current one, then checks that tapping the first row returns T1 as an OK result.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.cache.TravelDatabase;
import app.model.OrderStatus;
import app.session.TravelPrefs;
import com.zenvizo.travel.AppContext;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

public class SelectGroupActivityTest extends AppRun {

	@Test
	public void picksAGroupCachedAtLoginAndReturnsIt() {
		Context context = RuntimeEnvironment.getApplication();
		TravelPrefs.setToken(context, server.login("13800000001", State.md5Hex("guide123")));
		((AppContext) context).loadTourList();
		waitFor(() -> TravelDatabase.getInstance().loadGroupHeaders(context, 3).size() == 2);

		// "current" marks the group already chosen, so its row is drawn in the highlight color.
		Intent intent = new Intent(context, SelectGroupActivity.class).putExtra("from", "aa_group").putExtra("current", new OrderStatus("T2", ""));
		SelectGroupActivity select = Robolectric.buildActivity(SelectGroupActivity.class, intent).setup().get();
		ListView list = select.findViewById(R.id.lv_list);
		assertEquals("团队信息 | 黄山三日游 1月10日团 | 2027-01-10 | 黄山三日游 2月14日团 | 2027-02-14 | ", texts(select.findViewById(R.id.tv_list_title)) + texts(list));
		// Row 1 is T2, the group passed as current, so its text uses the theme_color_wathet color.
		assertEquals(context.getResources().getColor(R.color.theme_color_wathet),
				((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getCurrentTextColor());

		shadowOf(list).performItemClick(0);
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		OrderStatus picked = (OrderStatus) shadowOf(select).getResultIntent().getSerializableExtra("current");
		// The returned OrderStatus carries the group id as its code and the group title as its
		// name.
		assertEquals("T1 黄山三日游 1月10日团", picked.getCode() + " " + picked.getName());
	}
}
