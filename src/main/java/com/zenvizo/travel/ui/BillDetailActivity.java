/*
 * Fills a read-only page for one bill line from two intent extras. readExtras loads the line and
 * its tour, and then showRecord writes the labels. The line's type decides one colour that is
 * shared by the amount and the flag bar. The resource row can be hidden. The back button is the
 * only action on the page.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import annotation.ViewId;
import app.model.AccountRecord;
import app.model.CompanyPaymentRecord;
import app.util.SpanUtils;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;
import toolkit.ViewInjector;

/**
 * Detail of one company or personal bill line of a tour. Both the line ("RecordInfo") and the tour
 * ("tour") come from the bill list's intent, so nothing is fetched.
 */
public class BillDetailActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewId(R.id.tv_group_title)
	private TextView tv_group_title;

	@ViewId(R.id.tv_group_date)
	private TextView tv_group_date;

	@ViewId(R.id.tv_date)
	private TextView tv_date;

	@ViewId(R.id.tv_res_name)
	private TextView tv_res_name;

	@ViewId(R.id.tv_pay_away)
	private TextView tv_pay_away;

	@ViewId(R.id.tv_pay_money)
	private TextView tv_pay_money;

	@ViewId(R.id.tv_pay_person)
	private TextView tv_pay_person;

	@ViewId(R.id.tv_remark)
	private TextView tv_remark;

	@ViewId(R.id.rl_flag)
	private View rl_flag;

	private CompanyPaymentRecord record;

	private AccountRecord tour;

	private void readExtras() {
		// Both extras must be present, because showRecord dereferences record and tour without
		// null checks.
		record = (CompanyPaymentRecord) getIntent().getExtras().get("RecordInfo");
		tour = (AccountRecord) getIntent().getExtras().get("tour");
	}

	/**
	 * Same labels and colours as the bill list rows. Only a company line has a resource: "-1" is
	 * "其他", and a line with neither hides the row.
	 */
	private void showRecord() {
		tv_group_title.setText(tour.getName());
		tv_group_date.setText("活动时间 : " + tour.getDate());
		tv_date.setText("时间 : " + record.getDate());

		// The "-1" id is checked before the name, so it shows "其他" whatever name the line carries;
		// the literal comes first so a null id does not throw.
		if ("-1".equals(record.getResourceId())) {
			tv_res_name.setText("其他");
		} else if (record.getResourceName() != null
				&& record.getResourceName().length() > 0) {
			tv_res_name.setText(record.getResourceName());
		} else {
			// GONE also removes the space the row takes in the layout.
			tv_res_name.setVisibility(View.GONE);
		}

		tv_pay_away.setText("支付方式:" + record.getDealType());
		// One colour for both the amount and the flag bar, so the two always match. For example,
		// type "收入" gives wathet and the label "收入金额"; any other type, null included, gives orange
		// and "支出金额".
		int color = getResources().getColor(
				"收入".equals(record.getType()) ? R.color.theme_color_wathet
						: R.color.theme_color_orange);
		// The amount is passed to the span as it comes from the record, with no formatting.
		tv_pay_money.setText(SpanUtils.buildThreePartSpan(
				"收入".equals(record.getType()) ? "收入金额  : " : "支出金额  : ",
				record.getAmount(), "元",
				getResources().getColor(R.color.txt_black_color), color,
				getResources().getColor(R.color.txt_black_color)));
		rl_flag.setBackgroundColor(color);
		tv_pay_person.setText("支出人:" + record.getDealPerson());
		tv_remark.setText("备注说明:" + record.getDealDetail());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill_expend_layout);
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
		readExtras();
		// Must run after readExtras, because it reads record and tour.
		showRecord();
		titleView.setText("账单详情");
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
