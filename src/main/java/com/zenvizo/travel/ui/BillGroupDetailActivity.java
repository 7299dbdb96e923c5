/*
 * Shows one AA group of a tour: a header with the tour name, amount and date, a list header with
 * member count and deal type, a footer with the remark, and the group's participants fetched from
 * the server. initView reads the group and tour from the intent first, because the header, footer
 * and request all read aaGroup. On success the participant request replaces the list contents; on
 * a failed or unsuccessful reply it shows the error layout.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import annotation.ViewId;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import app.model.AaGroup;
import app.model.BillDetailItem;
import app.model.AccountRecord;
import app.session.TravelPrefs;
import app.util.RequestSigner;
import app.util.SpanUtils;
import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.BillDetailAdapter;
import com.zenvizo.travel.base.BaseActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import lib.AbstractHttpCallback;
import com.lidroid.xutils.HttpUtils;
import lib.HttpFailure;
import lib.HttpResponse;
import toolkit.ViewInjector;
import com.lidroid.xutils.http.RequestParams;

public class BillGroupDetailActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewId(R.id.lv_group)
	private ListView listView;

	@ViewId(R.id.tv_aa_title)
	private TextView tv_aa_title;

	@ViewId(R.id.tv_money)
	private TextView tv_money;

	@ViewId(R.id.tv_pay_date)
	private TextView tv_pay_date;

	BillDetailAdapter adapter;
	List items = new ArrayList();

	private AaGroup aaGroup;

	private AccountRecord tour;

	private RemarkHolder holder = new RemarkHolder();
	private HeaderHolder headerHolder = new HeaderHolder();

	private void bindHeader() {
		tv_aa_title.setText(tour.getName());

		// "income" draws the amount in the wathet colour with the income icon. "pay" uses orange
		// plus an icon looked up by category, set only when TYPE_TO_ICON holds that category. Any
		// other direction leaves amount, date and icon untouched.
		if (aaGroup.getDirection().equals("income")) {
			tv_money.setText(SpanUtils.buildColorSpan(aaGroup.getAmount(), "元",

			getResources().getColor(R.color.theme_color_wathet),
					getResources().getColor(R.color.txt_black_color)));
			tv_pay_date.setText("收入时间 : " + aaGroup.getDate());
			tv_money.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.income, 0, 0, 0);
		} else if (aaGroup.getDirection().equals("pay")) {
			tv_money.setText(SpanUtils.buildColorSpan(aaGroup.getAmount(), "元",

			getResources().getColor(R.color.theme_color_orange),
					getResources().getColor(R.color.txt_black_color)));
			tv_pay_date.setText("支付时间 : " + aaGroup.getDate());

			if (AppConstants.TYPE_TO_ICON.containsKey(aaGroup
					.getCategory())) {
				tv_money.setCompoundDrawablesWithIntrinsicBounds(
						((Integer) AppConstants.TYPE_TO_ICON.get(aaGroup
								.getCategory())).intValue(),
						0, 0, 0);
			}

		}
	}

	private void readExtras() {
		aaGroup = (AaGroup) getIntent().getExtras().get("aaGroup");
		tour = (AccountRecord) getIntent().getExtras().get("tour");
	}

	private void setupListViews() {
		View footer = LayoutInflater.from(this).inflate(

		R.layout.bill_group_detail_remark_footer, null);
		// inject binds the holder's @ViewId fields from the inflated footer, so setRemark can use
		// them.
		ViewInjector.inject(holder, footer);
		// Footer and header are added before setAdapter, which older Android releases require for
		// header views. Passing false as selectable keeps them from acting as clickable rows.
		listView.addFooterView(footer, null, false);

		View header = LayoutInflater.from(this).inflate(

		R.layout.bill_group_detail_header, null);
		ViewInjector.inject(headerHolder, header);
		listView.addHeaderView(header, null, false);

		// The remark and header counts are filled only when aaGroup is present; BillDetailAdapter
		// also receives the group.
		if (aaGroup != null) {
			holder.setRemark(aaGroup.getDealDetail());
			headerHolder.bind();
		}

		adapter = new BillDetailAdapter(this, items, aaGroup);

		listView.setAdapter(adapter);
	}

	private void fetchGroupDetail() {
		showLoading();

		Map map = new HashMap();
		map.put("token", TravelPrefs.getToken(this));
		map.put("version", "horsebean");
		map.put("id", aaGroup.getId());

		RequestParams params = RequestSigner.buildParams(map);
		HttpUtils client = new HttpUtils();

		client.send(HttpMethod.POST,

		AppConstants.ApiUrls.AA_GROUP_DETAIL_URL, params,

		new AbstractHttpCallback() {

			public void onSuccess(RequestParams params, HttpResponse response) {
				if (!response.isSuccess()) {
					// A non-success reply and a network failure both end in the error layout, and
					// any rows already shown stay in place.
					reloadDetail();
					return;
				}

				// Persons are read from data.persons and replace the current contents of items.
				List persons = BillDetailItem.parseAaPersons(response.getOriginJson()
						.getJSONObject("data").getJSONArray("persons"));
				items.clear();
				items.addAll(persons);

				adapter.notifyDataSetChanged();
				hideStatus();
			}

			public void onFailure(RequestParams params, HttpFailure failure) {
				reloadDetail();
			}
		});
	}

	class RemarkHolder {
		@ViewId(R.id.tv_remark)
		TextView remarks;

		void setRemark(String remark) {
			// Appending an empty string turns a null remark into the text "null".
			remarks.setText(remark + "");
		}
	}

	class HeaderHolder {
		@ViewId(R.id.tv_person_count)
		TextView memberCount;

		@ViewId(R.id.tv_pay_away)
		TextView payment;

		/**
		 * Reads the outer activity's aaGroup, so it must run after readExtras.
		 */
		void bind() {
			memberCount.setText("参与人数:" + aaGroup.getMemberCount());
			payment.setText(aaGroup.getDealType());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bills_group_detail_layout);
		initView();
	}

	@Override
	protected void loadData() {
		fetchGroupDetail();
	}

	@Override
	protected void initView() {
		setDefaultStatusBar();
		ViewInjector.inject(this);
		bindTitleViews();
		bindNetworkViews();

		readExtras();
		// setupListViews and bindHeader read aaGroup and tour, so readExtras must come before
		// them.
		setupListViews();
		bindHeader();
		// The first request is sent from initView. loadData sends the same request again and
		// replaces its rows.
		fetchGroupDetail();

		titleView.setText("AA团队详情");
		backButton.setOnClickListener(this);
	}

	/**
	 * Only shows the error layout; rows from an earlier success stay in items.
	 */
	final void reloadDetail() {
		showError();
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
