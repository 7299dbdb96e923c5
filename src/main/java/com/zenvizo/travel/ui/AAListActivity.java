/*
 * Lists each AA group returned by the local group load, with income and expense totals summed from
 * its stored expense records. From the list the user can open a group's detail, clear its records,
 * or add a new record. reloadList rebuilds the shared items list from the database. setupAdapter
 * must run before it, because the adapter wraps that same list and reloadList notifies it.
 * Returning from the add screen with RESULT_OK, or from the detail screen with any result,
 * rebuilds the list so totals reflect changes made there.
 */
package com.zenvizo.travel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import annotation.ViewId;
import app.cache.TravelDatabase;
import app.model.AAPersonInfo;
import app.model.AaMember;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.RecordListAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.widget.ConfirmDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import toolkit.ViewInjector;

public class AAListActivity extends BaseActivity implements View.OnClickListener {
	@ViewId(R.id.lv_aa)
	private ListView listView;
	@ViewId(R.id.tv_keep)
	private TextView tv_keep;

	private RecordListAdapter adapter;

	List items = new ArrayList();

	public static final int REQUEST_CODE_ADD = 3001;
	public static final int REQUEST_CODE_EDIT = 3002;

	/**
	 * Confirms clearing one group's records. The negative button deletes them through clearGroup,
	 * while the positive button only closes the dialog, since onClearCancel does nothing.
	 */
	void showClearDialog(final AAPersonInfo person) {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage("确认清空此团账单流水?");

		dialog.setPositiveListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				onClearCancel(person);
			}
		});

		dialog.setNegativeListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				clearGroup(person);
			}
		});

		dialog.show();
	}

	/**
	 * Deletes every stored expense of the group, then rebuilds the list. The group then reappears
	 * as an entry built only from its stored title and start date.
	 */
	final void clearGroup(AAPersonInfo person) {
		TravelDatabase.getInstance().deleteExpensesByGroup(this,
				person.groupId);
		reloadList();
	}

	final void onClearCancel(AAPersonInfo person) {
		return;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_keep:
			openKeepActivity();
			break;
		}
	}

	private void setupAdapter() {

		adapter = new RecordListAdapter(this, items);
		listView.setAdapter(adapter);

		adapter.setListener(new RecordListAdapter.RecordClickListener() {
			public void onRecordClick(AAPersonInfo person) {
				showClearDialog(person);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,

			int position, long id) {
				// position indexes items directly because this ListView has no header views; the
				// whole person object travels as a Serializable extra.
				AAPersonInfo person = (AAPersonInfo) items.get(position);

				Intent intent = new Intent(AAListActivity.this,
						AADetailActivity.class);
				intent.putExtra("aa_group_name", person.title);
				Bundle bundle = new Bundle();
				bundle.putSerializable("AAPersonInfo", person);
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUEST_CODE_EDIT);
			}
		});
	}

	/**
	 * Builds one AAPersonInfo per group. The first expense record seen for a groupId becomes that
	 * group's accumulator, and every record of the group, the first one included, adds its amount
	 * onto it.
	 */
	private void reloadList() {
		items.clear();

		// 查询有数据的
		List list = TravelDatabase.getInstance().getExpenses(this);

		// 查询全部的
		List groups = TravelDatabase.getInstance().loadGroups(this, 3);

		Map map = new HashMap();

		for (int i = 0; null != list && i < list.size(); i++) {
			AAPersonInfo api = (AAPersonInfo) list.get(i);

			String key = api.groupId;

			if (!map.containsKey(key)) {
				// 第一次放入
				map.put(key, api);
			}

			AAPersonInfo tmp = (AAPersonInfo) map.get(key);

			// Example: for group g, the records (keepType 1, amount 10, cash) and then (keepType
			// 2, amount 4, a non-cash payModel) add 10 to incomeTotal and cashIncome and 4 to
			// expenseTotal. Other keepType values add nothing, and a non-numeric amount makes
			// Float.valueOf throw NumberFormatException.
			if ("1".equals(api.keepType)) {
				tmp.incomeTotal += Float.valueOf(api.amount);

				if ("cash".equals(api.payModel)) {
					tmp.cashIncome += Float.valueOf(api.amount);
				}
			} else if ("2".equals(api.keepType)) {
				tmp.expenseTotal += Float.valueOf(api.amount);

				if ("cash".equals(api.payModel)) {
					tmp.cashExpense += Float.valueOf(api.amount);
				}
			}
		}

		// 再次遍历
		for (int i = 0; i < groups.size(); i++) {
			AaMember member = (AaMember) groups.get(i);
			String key = member.getGroupId();

			if (map.containsKey(key)) {
				items.add(map.get(key));
			} else {
				AAPersonInfo api = new AAPersonInfo();
				api.groupId = key;
				api.title = member.getTitle();
				api.startDate = member.getStartDate();
				api.cashIncome = 0;
				api.cashExpense = 0;
				items.add(api);
			}
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aa_list_layout);
		initView();
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void initView() {
		setDefaultStatusBar();
		ViewInjector.inject(this);
		bindTitleViews();
		setupAdapter();
		reloadList();

		titleView.setText("AA记账");
		backButton.setOnClickListener(this);
		tv_keep.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,

	Intent intent) {
		if (AAListActivity.REQUEST_CODE_ADD == requestCode
				&& resultCode == Activity.RESULT_OK) {
			reloadList();
		} else if (AAListActivity.REQUEST_CODE_EDIT == requestCode) {
			reloadList();
			return;
		}
	}

	private void openKeepActivity() {
		Intent intent = new Intent(this, KeepAAActivity.class);
		intent.putExtra("from", "aa_list");
		startActivityForResult(intent, REQUEST_CODE_ADD);
	}
}
