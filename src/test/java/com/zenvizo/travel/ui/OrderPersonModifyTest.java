/*
 * Robolectric test of OrderPersonModify, the contact and traveller list for order O1001. It checks
 * the rows, expands their document details, and deletes travellers through a confirm dialog,
 * checking the stub server's travellerList after each delete. open is static and takes the server
 * as an argument so that other tests can reuse the launch. It waits until a delete button is
 * shown, the sign that the traveller rows are rendered.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.manager.PropertyConfig;
import server.State;
import server.StubServer;

/** A tall screen, so that every traveller row is laid out. */
@Config(qualifiers = "h3000dp")
public class OrderPersonModifyTest extends AppRun {

	/** The order's people as OrderDetails opens them (orderNo), loaded. */
	static ActivityController<OrderPersonModify> open(StubServer server) {
		PropertyConfig.setGuideToken(RuntimeEnvironment.getApplication(), server.login("13800000001", State.md5Hex("guide123")));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPersonModify.class).putExtra("orderNo", "O1001");
		ActivityController<OrderPersonModify> controller = Robolectric.buildActivity(OrderPersonModify.class, intent).setup();
		waitFor(() -> shown(controller.get()).contains("删除"));
		return controller;
	}

	static String shown(OrderPersonModify people) {
		return texts(people.findViewById(R.id.lv_contacts));
	}

	private JSONArray travellers() {
		return server.state().find("orders", "orderNo", "O1001").optJSONArray("travellerList");
	}

	@Test
	public void listsThePeopleAndDeletesATravellerAfterConfirming() {
		OrderPersonModify people = open(server).get();
		String shown = shown(people);
		// The contact row comes first, then one row per traveller, and a traveller without a phone
		// shows an empty phone label.
		assertTrue(shown, shown.startsWith("昵称:静静 | 姓名:陈静 | 电话:13900000001 | EMAIL:chenjing@example.com | 修改联系人 | "
				+ "昵称:静静 | 姓名:陈静 | 性别:女 | 手机号:13900000001 | 修改 | 删除 | 昵称:小宝 | 姓名:周小宝 | 性别:男 | 手机号: | 修改 | 删除"));
		// tv_action expands the rows to show each traveller's document type, names, dates and
		// numbers.
		people.findViewById(R.id.tv_action).performClick();
		waitFor(() -> shown(people).contains("证件类型:护照 | 英文名:ZHOU XIAOBAO | 出生日期:2016-07-15 | 证件有效期:2028-07-01 | 证件号码:E12345678"));
		assertTrue(shown(people).contains("证件类型:身份证 | 证件号码:330102199003021225"));

		ListView list = people.findViewById(R.id.lv_contacts);
		// Child 0 is the contact row, so child 2 is the second traveller, and the dialog reports
		// the current count of two before deleting.
		list.getChildAt(2).findViewById(R.id.del_vistor).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("当前游客总数:2\n确认删除?"));
		confirm.findViewById(R.id.tv_sure).performClick();
		// The wait needs the delete buttons back as well as the name gone, so that the list has
		// been redrawn after the delete.
		waitFor(() -> !shown(people).contains("周小宝") && shown(people).contains("删除"));
		assertEquals("删除成功~", ShadowToast.getTextOfLatestToast());
		assertEquals(1, travellers().length());

		// Child 1 is now the only traveller; deleting it is refused with a toast, and the server
		// still holds one traveller.
		list.getChildAt(1).findViewById(R.id.del_vistor).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
		waitFor(() -> "订单至少保留一位游客".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, travellers().length());
	}
}
