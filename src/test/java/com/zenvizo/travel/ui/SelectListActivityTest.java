/*
 * Checks that one picker activity serves several modes, chosen by the "from" extra, each with its
 * own title and rows. pick opens the picker, with an extra parameter when the mode needs one,
 * waits for the rows, and checks the title and row texts. It then taps the last row and returns
 * the OrderStatus sent back as the OK result.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.model.OrderStatus;
import app.session.TravelPrefs;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

public class SelectListActivityTest extends AppRun {

	/** Opens the picker as the opener of a mode does, checks the title and rows, picks the last row. */
	private static OrderStatus pick(String from, String key, String value, String title, String rows) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectListActivity.class).putExtra("from", from)
				.putExtra("current", (OrderStatus) null);
		// Modes that take no parameter pass a null key and get no extra.
		if (key != null) intent.putExtra(key, value);
		SelectListActivity select = Robolectric.buildActivity(SelectListActivity.class, intent).setup().get();
		ListView list = select.findViewById(R.id.lv_list);
		// Rows for some modes come from the server, so the check waits until the adapter has any.
		waitFor(() -> list.getAdapter().getCount() > 0);
		assertEquals(title + rows, texts(select.findViewById(R.id.tv_list_title)) + texts(list));
		// The last row is always picked, so each expected value in the test is the final entry of
		// its row list.
		shadowOf(list).performItemClick(list.getAdapter().getCount() - 1);
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		return (OrderStatus) shadowOf(select).getResultIntent().getSerializableExtra("current");
	}

	@Test
	public void eachModeListsItsItemsAndReturnsThePickedOne() {
		TravelPrefs.setToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
		// For order O1001 there are two boarding places, and the last one comes back as the name.
		assertEquals("火车东站", pick("modify_vistor", "orderId", "O1001", "上车地址 | ", "市政府北门 | 火车东站 | ").getName());
		assertEquals("体育中心", pick("apply", "tourId", "T3", "上车地址 | ", "体育中心 | ").getCode());
		// Payment ways need no parameter; the last of the three, 其他, comes back with code "other".
		assertEquals("other", pick("pay_away", null, null, "支付方式 | ", "现金 | 银行卡 | 其他 | ").getCode());
		assertEquals("S2", pick("keep_res", "tourId", "T1", "选择资源 | ", "其他 | 黄山国际大酒店 | 汤口观光车队 | ").getCode());
		assertEquals("A2", pick("bank", null, null, "收款银行 | ", "工商银行 6222****1234 | 支付宝 sunshine@travel | ").getCode());
	}
}
