/*
 * Opens the resource list of tour T1 the way the group screen does, with from set to "group" and
 * the tourId. It expects the tour's two resources in order, with their type, grade, contact and
 * phone. Tapping the first one passes it whole as the serializable extra "res" to the detail
 * screen, whose remark then loads separately.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.model.ClubContact;
import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

public class GroupResListActivityTest extends AppRun {

	@Test
	public void listsTheToursResourcesAndOpensOne() {
		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupResListActivity.class).putExtra("from", "group").putExtra("tourId", "T1");
		GroupResListActivity res = Robolectric.buildActivity(GroupResListActivity.class, intent).setup().get();
		waitFor(() -> res.resList.size() == 2);
		ListView list = res.findViewById(R.id.lv_res);
		assertEquals("黄山国际大酒店 | 住宿 | 四星 | 联系人:刘经理 | 05595588888 | 汤口观光车队 | 交通 | 联系人:吴师傅 | 13700000002 | ", texts(list));

		shadowOf(list).performItemClick(0);
		ResDetailActivity detail = next(res);
		assertEquals("S1", ((ClubContact) detail.getIntent().getSerializableExtra("res")).getId());
		waitFor(() -> detail.holder.remarkView.getText().toString().contains("团队价每间380元"));
	}
}
