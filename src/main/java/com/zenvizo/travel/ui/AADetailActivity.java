/*
 * Shows one AA group's totals in a header and its bills in a list. initView reads the group from
 * the intent and fills the header through showTotals. loadBills then queries the local database by
 * the group's id and turns each record into a PersonBillDetail row for BillPersonDetailAdapter.
 * loadData runs loadBills again, so the list must be emptied before it is refilled. group must be
 * set before either method reads it.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import annotation.ViewId;
import app.cache.TravelDatabase;
import app.model.AAPersonInfo;
import app.model.PersonBillDetail;
import app.util.AppUtils;
import app.util.SpanUtils;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.BillPersonDetailAdapter;
import com.zenvizo.travel.base.BaseActivity;
import java.util.ArrayList;
import java.util.List;
import toolkit.ViewInjector;

/**
 * The locally stored AA bills of one group, opened from the AA list with the group's name
 * ("aa_group_name") and its totals ("AAPersonInfo", the list's per-group accumulator).
 */
public class AADetailActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewId(R.id.tv_aa_title)
	private TextView tv_aa_title;

	@ViewId(R.id.tv_aa_group_date)
	private TextView tv_aa_group_date;

	@ViewId(R.id.tv_expend)
	private TextView tv_expend;

	@ViewId(R.id.tv_income)
	private TextView tv_income;

	@ViewId(R.id.tv_cash_expend)
	private TextView tv_cash_expend;

	@ViewId(R.id.tv_cash_income)
	private TextView tv_cash_income;

	@ViewId(R.id.lv_aa)
	private ListView listView;

	/**
	 * Set in initView from the "AAPersonInfo" extra before showTotals and loadBills use it; the
	 * header and the database query both read from it.
	 */
	private AAPersonInfo group;

	/**
	 * Holds the PersonBillDetail rows; the same list instance is handed to the adapter on every
	 * load.
	 */
	List bills = new ArrayList();

	private void showTotals() {
		tv_aa_title.setText(getIntent().getStringExtra("aa_group_name"));
		// startDate is joined as it is, so a null date shows as the text "null".
		tv_aa_group_date.setText("活动时间 : " + group.startDate);
		tv_expend.setText(buildAmount("支出 : ", group.expenseTotal,
				R.color.theme_color_orange));
		tv_income.setText(buildAmount("收入  : ", group.incomeTotal,
				R.color.theme_color_wathet));
		tv_cash_expend.setText(buildAmount("现金支出 : ", group.cashExpense,
				R.color.theme_color_orange));
		tv_cash_income.setText(buildAmount("现金收入 : ", group.cashIncome,
				R.color.theme_color_wathet));
	}

	/**
	 * Builds the three-part text label, amount, "元": label and unit in black, the amount in
	 * colorId, with the amount formatted by AppUtils.formatTwoDecimals.
	 */
	private CharSequence buildAmount(String label, float amount, int colorId) {
		return SpanUtils.buildThreePartSpan(label,
				AppUtils.formatTwoDecimals(amount), "元",
				getResources().getColor(R.color.txt_black_color),
				getResources().getColor(colorId),
				getResources().getColor(R.color.txt_black_color));
	}

	/**
	 * Keep type "1" is income (an empty type in the rows); any other record is an expense of its
	 * category.
	 */
	private void loadBills() {
		// Emptied first so a repeated call through loadData replaces the rows instead of appending
		// duplicates.
		bills.clear();
		List list = TravelDatabase.getInstance().getExpensesByGroup(this,
				group.groupId);
		for (int i = 0; i < list.size(); i++) {
			AAPersonInfo api = (AAPersonInfo) list.get(i);
			PersonBillDetail detail = new PersonBillDetail();
			detail.setDate(api.payDate);
			detail.setAmount(api.amount);
			// The literal comes first so a null keepType does not throw; a null keepType falls to
			// the expense branch.
			if ("1".equals(api.keepType)) {
				detail.setType("");
			} else {
				// An expense without a category is labelled "other".
				detail.setType(api.expendCategory == null ? "other"
						: api.expendCategory);
			}
			bills.add(detail);
		}
		// A new adapter is set on each load.
		listView.setAdapter(new BillPersonDetailAdapter(this, bills));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aa_expend_layout);
		initView();
	}

	@Override
	protected void loadData() {
		loadBills();
	}

	@Override
	protected void initView() {
		setDefaultStatusBar();
		ViewInjector.inject(this);
		bindTitleViews();
		// Requires the intent to carry extras; getExtras() returning null would throw here.
		group = (AAPersonInfo) getIntent().getExtras().getSerializable(
				"AAPersonInfo");
		// The header goes first; both steps need group, which is assigned on the line above.
		showTotals();
		loadBills();
		titleView.setText("AA详情");
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		}
	}
}
