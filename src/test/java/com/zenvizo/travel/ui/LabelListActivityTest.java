/*
 * Tests the two label pickers: LabelListActivity opened from the resource search, and LabelSelect
 * opened from resource editing. labels waits until the adapter holds the given count. A picked row
 * ends the picker with RESULT_OK and the LabelBean as the "label" extra.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ListView;

import org.junit.Test;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.LabelBean;

public class LabelListActivityTest extends AppRun {

	private static ListView labels(Activity picker, int count) {
		ListView list = picker.findViewById(R.id.lv_label);
		waitFor(() -> list.getAdapter().getCount() == count);
		return list;
	}

	@Test
	public void marksTheChosenLabelsAndReturnsThePickedOne() {
		ResSearchRes search = ResFragmentTest.open(ResFragmentTest.tab(server), R.id.ly_res_search);
		AdapterView<?> tags = search.findViewById(R.id.gv_tag);
		tags.performItemClick(null, 0, 0);
		// The first pick is handed back so the search knows label 0 is chosen before the second
		// picker opens.
		LabelListActivity first = next(search);
		ResFragmentTest.pick(labels(first, 5), 0);
		ResFragmentTest.returnTo(search, first);

		tags.performItemClick(null, 1, 1);
		LabelListActivity second = next(search);
		ListView list = labels(second, 5);
		// A label that is already chosen is marked as chosen and its add button is disabled, so it
		// cannot be picked twice.
		assertEquals("住宿 | 已选 | ", texts(list.getAdapter().getView(0, null, list)));
		assertFalse(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_add).isEnabled());
		ResFragmentTest.pick(list, 2);
		assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
		assertEquals("TG3|交通", ((LabelBean) shadowOf(second).getResultIntent().getSerializableExtra("label")).getId() + "|"
				+ ((LabelBean) shadowOf(second).getResultIntent().getSerializableExtra("label")).getLabel());
	}

	@Test
	public void labelSelectListsItsLabelsAndReturns() {
		// Tag slot 3 of the edit form opens LabelSelect with six labels, and row 1 is already
		// chosen there.
		ModifyResDetails edit = ModifyResDetailsTest.open();
		((AdapterView<?>) edit.findViewById(R.id.gv_tag)).performItemClick(null, 3, 3);
		LabelSelect select = next(edit);
		ListView list = labels(select, 6);
		assertEquals("标签--0 | 选择 | 标签--1 | 已选 | ", texts(list.getAdapter().getView(0, null, list)) + texts(list.getAdapter().getView(1, null, list)));
		ResFragmentTest.pick(list, 2);
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		assertEquals("标签--2", ((LabelBean) shadowOf(select).getResultIntent().getSerializableExtra("label")).getLabel());
	}
}
