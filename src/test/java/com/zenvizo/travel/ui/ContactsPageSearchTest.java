/*
 * Opens the person search from the resource tab and checks four things. An empty keyword sends
 * nothing. A number prefix lists matches ten per page, with the footer moving from 点击加载更多 to
 * 已全部加载. A further idle scroll loads nothing more. Tapping the first match opens that contact's
 * detail.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import com.soke.pulltorefresh.library.PullToRefreshListView;
import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import server.State;

public class ContactsPageSearchTest extends AppRun {

	@Test
	public void searchesPeoplePagesAndOpensOne() {
		for (int i = 0; i < 11; i++) {
			// Mobiles run from 13900001010 to 13900001020, all starting with the keyword 1390 used
			// below.
			server.state().add("contacts", State.obj("relativeId", "PX" + i, "clubId", "C1", "realName", "游客" + i, "nickName", "", "gender", "男",
					"mobile", "139000010" + (10 + i)));
		}
		ContactsPageSearch search = ResFragmentTest.open(ResFragmentTest.tab(server), R.id.ly_res_person);
		assertEquals("人员查询", texts(search.findViewById(R.id.tv_title)).replace(" | ", ""));
		ListView lv = ((PullToRefreshListView) search.findViewById(R.id.lv_contacts)).getRefreshableView();
		TextView footer = search.findViewById(R.id.listview_foot_more);

		// No keyword: no request, the list stays empty.
		search.findViewById(R.id.iv_search).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Rows are counted without the pull-to-refresh header views and the footer.
		assertEquals(0, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());

		((EditText) search.findViewById(R.id.ed_nickname)).setText("1390");
		search.findViewById(R.id.iv_search).performClick();
		waitFor(() -> "点击加载更多".equals(footer.getText().toString()));
		int head = lv.getHeaderViewsCount();
		assertEquals("陈静 | 13900000001 | ", texts(lv.getAdapter().getView(head, null, lv)));
		assertEquals(10, lv.getAdapter().getCount() - head - lv.getFooterViewsCount());

		// Scrolled to the footer: the next page, the last.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(lv, "mOnScrollListener");
		// The listener is AbsListView's private mOnScrollListener, read above by reflection.
		// Selecting the last position and idling the main looper leaves the list scrolled to its
		// end before the idle event is delivered.
		lv.setSelection(lv.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> "已全部加载".equals(footer.getText().toString()));
		// Thirteen matches: ten from the first page and three from the second.
		assertEquals(13, lv.getAdapter().getCount() - head - lv.getFooterViewsCount());
		// A further idle scroll, once all are loaded, must leave the footer as it is.
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("已全部加载", footer.getText().toString());

		// Position head is the first match, 陈静, whose id P1 travels in the contact_id extra.
		lv.performItemClick(null, head, 0);
		ContactDetailActivity person = next(search);
		assertEquals("P1", person.getIntent().getStringExtra("contact_id"));
		View page = person.findViewById(R.id.tv_name).getRootView();
		waitFor(() -> texts(page).contains("姓名:陈静"));
		assertTrue(texts(page), texts(page).contains("姓名:陈静 | 昵称:静静 | 性别:女 | 手机:13900000001 | 固话: | email: | QQ: | 紧急联系人: | 紧急联系人电话:13900000009 | 身份证号码:330102199003021225 | "));
		assertEquals(View.GONE, person.findViewById(R.id.passport_message_layout).getVisibility());
	}
}
