/*
 * Shows one tour's bills in four modes on a single ListView: company records, personal records, AA
 * groups and AA members, with the tour's income and expense summary above. The radio group selects
 * company, personal or AA mode, and the action button switches between AA and member mode.
 * loadList is the single entry point: it disables navigation, installs a fresh adapter and click
 * handlers over a cleared list, and sends that mode's POST request. Each reply fills the list,
 * stores the tour totals it carries and re-enables navigation through refreshAfterAction.
 * Long-pressing a company, personal or AA row offers edit or delete, and a successful delete or a
 * RESULT_OK from an editor reloads the current mode.
 */
package com.zenvizo.travel.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import annotation.ViewId;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import app.model.AaGroup;
import app.model.BillDetailItem;
import app.model.AccountRecord;
import app.model.CompanyPaymentRecord;
import app.session.TravelPrefs;
import app.util.AppUtils;
import app.util.RequestSigner;
import app.util.SpanUtils;
import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.BillPersonAdapter;
import com.zenvizo.travel.adapter.BillSummaryAdapter;
import com.zenvizo.travel.adapter.CompanyPaymentAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.widget.ConfirmDialog;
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

public class BillCategoryActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Both editors use this code, so onActivityResult reloads after either one returns RESULT_OK.
	 */
	private static final int REQUEST_CODE_BILL = 3001;

	/**
	 * These values drive the switch in loadList. MODE_GROUP is reached only through the action
	 * button, never through the radio group.
	 */
	private static final int MODE_GROUP = 1;
	private static final int MODE_AA = 2;
	private static final int MODE_COMPANY = 3;
	private static final int MODE_PERSONAL = 4;

	@ViewId(R.id.rb_navigation_left)
	private RadioButton rb_navigation_left;

	@ViewId(R.id.rb_navigation_right)
	private RadioButton rb_navigation_right;

	@ViewId(R.id.rb_navigation_middle)
	private RadioButton rb_navigation_middle;

	@ViewId(R.id.tv_group_title)
	private TextView tv_group_title;

	@ViewId(R.id.tv_group_date)
	private TextView tv_group_date;

	@ViewId(R.id.tv_expend)
	private TextView tv_expend;

	@ViewId(R.id.tv_income)
	private TextView tv_income;

	@ViewId(R.id.tv_keep)
	private TextView tv_keep;

	@ViewId(R.id.lv_bill)
	ListView listView;

	@ViewId(R.id.rg_model)
	private RadioGroup rg_model;

	/**
	 * Tour read from the starting intent. Each list reply overwrites its totals, and it is passed
	 * on to the detail and editor screens opened here.
	 */
	AccountRecord tour;

	/**
	 * companyAdapter and personalAdapter are both CompanyPaymentAdapter; they are built
	 * differently only in the third constructor argument, true for company and false for personal.
	 */
	CompanyPaymentAdapter companyAdapter;
	CompanyPaymentAdapter personalAdapter;
	BillSummaryAdapter aaAdapter;
	BillPersonAdapter groupAdapter;

	int mode = MODE_COMPANY;

	/**
	 * Each list is handed to its adapter and cleared on every load of its mode, so a reply appends
	 * to a list that was emptied when the request went out.
	 */
	List companyList = new ArrayList();
	List personalList = new ArrayList();
	List aaList = new ArrayList();
	List groupList = new ArrayList();

	/**
	 * Row menu with the middle entry hidden. The first entry opens the matching editor in modify
	 * mode, and the third asks to confirm deletion; both pass on the row's type and id.
	 */
	final void showItemMenu(final String from_type, final String id) {
		final Dialog dialog = new Dialog(this,

		R.style.animaDialogStyle);
		dialog.setContentView(R.layout.select_type_dialog);
		dialog.show();

		TextView tvMenu1 = (TextView) dialog.findViewById(R.id.tv_menu1);
		TextView tvMenu2 = (TextView) dialog.findViewById(R.id.tv_menu2);
		TextView tvMenu3 = (TextView) dialog.findViewById(R.id.tv_menu3);
		TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);

		tvMenu2.setVisibility(View.GONE);
		tvMenu1.setText("修改");
		tvMenu3.setText("删除");

		tvMenu1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				openEditorByType(from_type, id);
			}
		});

		tvMenu3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				confirmDelete(from_type, id);
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Hides the action button when passed true. The radio listener passes true for company and
	 * personal mode, so after a radio change the button shows only in AA mode.
	 */
	private void toggleTeamLabel(boolean isAa) {
		if (isAa) {
			actionView.setVisibility(View.GONE);
		} else {
			actionView.setVisibility(View.VISIBLE);
		}
	}

	final void submitBill(String from_type, String id) {
		// The row type "person" is sent as "personal", the same type the personal fetch uses;
		// "company" and "aa" pass through unchanged.
		final String type = "person".equals(from_type) ? "personal"
				: from_type;

		// 提交数据
		super.showProgressDialog("提交数据").show();

		Map map = new HashMap();
		map.put("token", TravelPrefs.getToken(this));
		map.put("id", id);
		map.put("type", type);
		map.put("version", "horsebean");

		RequestParams params = RequestSigner.buildParams(map);
		HttpUtils client = new HttpUtils();

		client.send(HttpMethod.POST,

		AppConstants.ApiUrls.DELETE_BILL_URL, params,

		new AbstractHttpCallback() {

			public void onSuccess(RequestParams params, HttpResponse response) {
				// Called before the success check, so the progress dialog closes and navigation
				// comes back whatever the reply says; only a successful delete reloads the list.
				refreshAfterAction();

				if (!response.isSuccess()) {
					return;
				}

				loadList();
			}

			public void onFailure(RequestParams params, HttpFailure failure) {
				refreshAfterAction();
			}
		});
	}

	// true 时禁用导航按钮
	final void setNavigationEnabled(boolean busy) {
		rb_navigation_left.setEnabled(!busy);
		// actionView is disabled together with the radio buttons, so the mode toggle cannot fire
		// during a load either.
		rb_navigation_middle.setEnabled(!busy);
		rb_navigation_right.setEnabled(!busy);

		actionView.setEnabled(!busy);
	}

	final void confirmDelete(final String from_type, final String id) {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage("确认删除?");

		// The positive button only closes the dialog; the delete is sent from the negative button.
		dialog.setPositiveListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setNegativeListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 提交数据
				submitBill(from_type, id);
			}
		});

		dialog.show();
	}

	final void openBillEditor(String type, String id) {
		Intent intent = new Intent(this, KeepBillActivity.class);
		intent.putExtra("tour", tour);
		intent.putExtra("from_type", type);
		intent.putExtra("id", id);
		startActivityForResult(intent, REQUEST_CODE_BILL);
	}

	final void openAAEditor(String type, String id) {
		Intent intent = new Intent(this, KeepAAActivity.class);
		intent.putExtra("tour", tour);
		intent.putExtra("from_type", type);
		intent.putExtra("id", id);
		startActivityForResult(intent, REQUEST_CODE_BILL);
	}

	/**
	 * Maps a row type to its editor's modify action; an unknown type opens nothing.
	 */
	final void openEditorByType(String type, String id) {
		if ("company".equals(type)) {
			openBillEditor("company_modify", id);
		} else if ("person".equals(type)) {
			openBillEditor("person_modify", id);
		} else if ("aa".equals(type)) {
			openAAEditor("aa_modify", id);
		}
	}

	private void readTourFromIntent() {
		// Must run before initView, because showSummary and loadList both read tour.
		tour = (AccountRecord) getIntent().getExtras().get("tour");
	}

	final void showSummary() {
		tv_group_title.setText(tour.getName());

		tv_group_date.setText("活动时间 : " + tour.getDate());

		// Compares the raw string, so only exactly "0" draws the amount in black. "0.00" or any
		// other value gets the highlight colour: orange here, mazarine for income.
		if ("0".equals(tour.getTotalPay())) {
			tv_expend.setText(SpanUtils.buildThreePartSpan("支出 : ",

			AppUtils.formatTwoDecimals(tour.getTotalPay()),

			"元",

			getResources().getColor(R.color.txt_black_color),

			getResources().getColor(R.color.txt_black_color),

			getResources().getColor(R.color.txt_black_color)));
		} else {
			tv_expend.setText(SpanUtils.buildThreePartSpan("支出 : ",

			AppUtils.formatTwoDecimals(tour.getTotalPay()),

			"元",

			getResources().getColor(R.color.txt_black_color),

			getResources().getColor(R.color.theme_color_orange),

			getResources().getColor(R.color.txt_black_color)));
		}

		if ("0".equals(tour.getTotalIncome())) {
			tv_income.setText(SpanUtils.buildThreePartSpan("收入  : ",

			AppUtils.formatTwoDecimals(tour.getTotalIncome()),

			"元",

			getResources().getColor(R.color.txt_black_color),

			getResources().getColor(R.color.txt_black_color),

			getResources().getColor(R.color.txt_black_color)));
		} else {
			tv_income.setText(SpanUtils.buildThreePartSpan("收入  : ",

			AppUtils.formatTwoDecimals(tour.getTotalIncome()),

			"元",

			getResources().getColor(R.color.txt_black_color),

			getResources().getColor(R.color.theme_color_mazarine),

			getResources().getColor(R.color.txt_black_color)));
		}
	}

	private void setupRadioTexts() {
		rb_navigation_left.setText("公司记账");
		rb_navigation_middle.setText("私人记账");
		rb_navigation_right.setText("AA记账");
		// mode is set first because toggleTeamLabel, loadList and updateTeamLabel all read it. An
		// id that matches no case keeps the previous mode but still reloads.
		rg_model.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_navigation_left:
					mode = MODE_COMPANY;
					break;
				case R.id.rb_navigation_middle:
					mode = MODE_PERSONAL;
					break;
				case R.id.rb_navigation_right:
					mode = MODE_AA;
					break;
				}

				toggleTeamLabel(mode != MODE_AA);

				loadList();

				updateTeamLabel();
			}
		});
	}

	/**
	 * AA mode gets the first label, and every other mode gets the second.
	 */
	private void updateTeamLabel() {
		if (MODE_AA == mode) {
			actionView.setText("团队流水");
		} else {
			actionView.setText("团员流水");
		}
	}

	/**
	 * Chooses the editor from whichever radio button is checked, not from mode, so member mode
	 * follows the checked tab; with none checked nothing opens.
	 */
	private void onAddClicked() {
		if (rb_navigation_left.isChecked()) {
			openBillEditor("company_add", "");
		} else if (rb_navigation_middle.isChecked()) {
			openBillEditor("person_add", "");
		} else if (rb_navigation_right.isChecked()) {
			openAAEditor("aa_add", "");
		}
	}

	private void showAddTypeMenu() {
		final Dialog dialog = new Dialog(this,

		R.style.animaDialogStyle);
		dialog.setContentView(R.layout.select_type_dialog);
		dialog.show();

		TextView tvMenu1 = (TextView) dialog.findViewById(R.id.tv_menu1);
		TextView tvMenu2 = (TextView) dialog.findViewById(R.id.tv_menu2);
		TextView tvMenu3 = (TextView) dialog.findViewById(R.id.tv_menu3);
		TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);

		tvMenu1.setText("公司记账");
		tvMenu2.setText("私人记账");
		tvMenu3.setText("AA记账");

		tvMenu1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				openBillEditor("company_add", "");
			}
		});

		tvMenu2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				openBillEditor("person_add", "");
			}
		});

		tvMenu3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				openAAEditor("aa_add", "");
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	final void loadList() {
		// 设置各个列表中对应listview
		setNavigationEnabled(true);

		// Navigation, disabled just above, stays disabled until the request's callback reaches
		// refreshAfterAction, so the mode cannot change while a reply is pending.
		switch (mode) {
		case MODE_COMPANY:
			setupCompanyList();
			fetchCompanyBills();
			break;
		case MODE_PERSONAL:
			setupPersonalList();
			fetchPersonalBills();
			break;
		case MODE_AA:
			setupAaList();
			fetchAaGroupList();
			break;
		case MODE_GROUP:
			setupGroupList();
			fetchAaList();
			break;
		}
	}

	/**
	 * A new adapter over the cleared list replaces whatever the ListView showed, so old rows
	 * vanish before the reply arrives; the click handlers are replaced along with it.
	 */
	private void setupCompanyList() {
		companyList.clear();
		companyAdapter = new CompanyPaymentAdapter(this, companyList, true);

		listView.setAdapter(companyAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent,

			View view, int position, long id) {
				// Returns early when the ListView holds another adapter type. Company and personal
				// rows share CompanyPaymentAdapter, so this check cannot tell them apart, and each
				// handler reads its own list.
				if (!(parent.getAdapter() instanceof CompanyPaymentAdapter)) {
					return;
				}

				CompanyPaymentRecord info = (CompanyPaymentRecord) companyList.get(position);
				Intent intent = new Intent(BillCategoryActivity.this,
						BillDetailActivity.class);
				intent.putExtra("RecordInfo", info);
				intent.putExtra("tour", tour);
				startActivity(intent);
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!(parent.getAdapter() instanceof CompanyPaymentAdapter)) {
					return false;
				}

				// The record's groupId is the id used later for edit and delete.
				CompanyPaymentRecord info = (CompanyPaymentRecord) companyList.get(position);
				showItemMenu("company", info.groupId);
				// Returning true consumes the long click.
				return true;
			}
		});
	}

	private void setupPersonalList() {
		personalList.clear();
		personalAdapter = new CompanyPaymentAdapter(this, personalList, false);

		listView.setAdapter(personalAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent,

			View view, int position, long id) {
				if (!(parent.getAdapter() instanceof CompanyPaymentAdapter)) {
					return;
				}

				CompanyPaymentRecord info = (CompanyPaymentRecord) personalList.get(position);
				Intent intent = new Intent(BillCategoryActivity.this,
						BillDetailActivity.class);
				intent.putExtra("RecordInfo", info);
				intent.putExtra("tour", tour);
				startActivity(intent);
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!(parent.getAdapter() instanceof CompanyPaymentAdapter)) {
					return false;
				}

				CompanyPaymentRecord info = (CompanyPaymentRecord) personalList.get(position);
				showItemMenu("person", info.groupId);
				return true;
			}
		});
	}

	private void setupAaList() {
		aaList.clear();
		aaAdapter = new BillSummaryAdapter(this, aaList);

		listView.setAdapter(aaAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent,

			View view, int position, long id) {
				if (!(parent.getAdapter() instanceof BillSummaryAdapter)) {
					return;
				}

				// AA rows open the group detail screen with the AaGroup and the tour as extras; a
				// long press uses the group's own id rather than a groupId.
				AaGroup group = (AaGroup) aaList.get(position);

				Intent intent = new Intent(BillCategoryActivity.this,
						BillGroupDetailActivity.class);
				intent.putExtra("aaGroup", group);
				intent.putExtra("tour", tour);
				startActivity(intent);
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!(parent.getAdapter() instanceof BillSummaryAdapter)) {
					return false;
				}

				AaGroup group = (AaGroup) aaList.get(position);
				showItemMenu("aa", group.getId());
				return true;
			}
		});
	}

	private void setupGroupList() {
		groupList.clear();
		groupAdapter = new BillPersonAdapter(this, groupList);

		listView.setAdapter(groupAdapter);

		// A member row opens the member's AA bills; long clicks do nothing.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent,

			View view, int position, long id) {
				// A new listener instance is built for each click and handed this activity.
				new BillCategoryItemClickListener(BillCategoryActivity.this).onItemClick(parent, view, position, id);
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				return false;
			}
		});
	}

	/**
	 * Member-mode request: it sends the same parameters as the AA group request but to another
	 * URL, and its rows are parsed as AA persons into groupList.
	 */
	private void fetchAaList() {
		showLoading();

		Map map = new HashMap();
		map.put("token", TravelPrefs.getToken(this));
		map.put("tourId", tour.getId());
		map.put("version", "horsebean");
		map.put("type", "aa");

		RequestParams params = RequestSigner.buildParams(map);
		HttpUtils client = new HttpUtils();

		client.send(HttpMethod.POST,

		AppConstants.ApiUrls.AA_MEMBER_BILLS_URL, params,

		new AbstractHttpCallback() {

			public void onSuccess(RequestParams params, HttpResponse response) {
				if (!response.isSuccess()) {
					refreshAfterAction();
					return;
				}

				// Reads data.rows from the raw JSON and appends to groupList, which setupGroupList
				// emptied before the request.
				List list = BillDetailItem.parseAaPersons(response.getOriginJson()
						.getJSONObject("data").getJSONArray("rows"));
				groupList.addAll(list);
				groupAdapter.notifyDataSetChanged();
				showTotals(response);
				// hideStatus has to come after this call, otherwise the error layout that
				// refreshAfterAction shows would stay up over a successful load.
				refreshAfterAction();
				hideStatus();
			}

			public void onFailure(RequestParams params, HttpFailure failure) {
				refreshAfterAction();
			}
		});
	}

	/**
	 * AA-mode request to the group URL; its rows become AaGroup objects in aaList.
	 */
	private void fetchAaGroupList() {
		showLoading();

		Map map = new HashMap();
		map.put("token", TravelPrefs.getToken(this));
		map.put("tourId", tour.getId());
		map.put("version", "horsebean");
		map.put("type", "aa");

		RequestParams params = RequestSigner.buildParams(map);
		HttpUtils client = new HttpUtils();

		client.send(HttpMethod.POST,

		AppConstants.ApiUrls.AA_GROUP_BILLS_URL, params,

		new AbstractHttpCallback() {

			public void onSuccess(RequestParams params, HttpResponse response) {
				// A reply with isSuccess false ends like a network failure: the error layout is
				// shown, navigation is restored and the list stays empty.
				if (!response.isSuccess()) {
					refreshAfterAction();
					return;
				}

				List list = AaGroup.parseAaGroups(response.getOriginJson()
						.getJSONObject("data").getJSONArray("rows"));
				aaList.addAll(list);
				aaAdapter.notifyDataSetChanged();
				showTotals(response);
				refreshAfterAction();
				hideStatus();
			}

			public void onFailure(RequestParams params, HttpFailure failure) {
				refreshAfterAction();
			}
		});
	}

	/**
	 * Company request with type company; rows parse to CompanyPaymentRecord, the same model the
	 * personal request uses.
	 */
	private void fetchCompanyBills() {
		showLoading();

		Map map = new HashMap();
		map.put("token", TravelPrefs.getToken(this));
		map.put("tourId", tour.getId());
		map.put("version", "horsebean");
		map.put("type", "company");

		RequestParams params = RequestSigner.buildParams(map);
		HttpUtils client = new HttpUtils();

		client.send(HttpMethod.POST,

		AppConstants.ApiUrls.COMPANY_BILLS_URL, params,

		new AbstractHttpCallback() {

			public void onSuccess(RequestParams params, HttpResponse response) {
				if (!response.isSuccess()) {
					refreshAfterAction();
					return;
				}

				List list = CompanyPaymentRecord.parseRecords(response.getOriginJson()
						.getJSONObject("data").getJSONArray("rows"));
				companyList.addAll(list);
				companyAdapter.notifyDataSetChanged();
				showTotals(response);
				refreshAfterAction();
				hideStatus();
			}

			public void onFailure(RequestParams params, HttpFailure failure) {
				refreshAfterAction();
			}
		});
	}

	/**
	 * Differs from the company request only in its type value, its URL, and the list and adapter
	 * it fills.
	 */
	private void fetchPersonalBills() {
		showLoading();

		Map map = new HashMap();
		map.put("token", TravelPrefs.getToken(this));
		map.put("tourId", tour.getId());
		map.put("version", "horsebean");
		map.put("type", "personal");

		RequestParams params = RequestSigner.buildParams(map);
		HttpUtils client = new HttpUtils();

		client.send(HttpMethod.POST,

		AppConstants.ApiUrls.PERSONAL_BILLS_URL, params,

		new AbstractHttpCallback() {

			public void onSuccess(RequestParams params, HttpResponse response) {
				if (!response.isSuccess()) {
					refreshAfterAction();
					return;
				}

				List list = CompanyPaymentRecord.parseRecords(response.getOriginJson()
						.getJSONObject("data").getJSONArray("rows"));
				personalList.addAll(list);
				personalAdapter.notifyDataSetChanged();
				showTotals(response);
				refreshAfterAction();
				hideStatus();
			}

			public void onFailure(RequestParams params, HttpFailure failure) {
				refreshAfterAction();
			}
		});
	}

	/**
	 * Every list answer carries the tour's totals (data.totalIncome/totalPay); the summary follows
	 * them.
	 */
	final void showTotals(HttpResponse response) {
		// Both totals are taken from the same data object and stored on tour before showSummary
		// redraws, so the summary reflects the most recent reply of any mode.
		tour.setTotalIncome(response.getOriginJson().getJSONObject("data").optString("totalIncome"));
		tour.setTotalPay(response.getOriginJson().getJSONObject("data").optString("totalPay"));
		showSummary();
	}

	/**
	 * Runs on every fetch and delete outcome; a successful fetch then hides the error layout. It
	 * re-enables the navigation disabled by loadList and closes the delete's progress dialog.
	 */
	final void refreshAfterAction() {
		showError();
		setNavigationEnabled(false);
		dismissProgressDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill_category_layout);

		// Reading the tour first lets initView draw the summary and send the first request.
		readTourFromIntent();

		initView();
	}

	@Override
	protected void loadData() {
		// 查询各模块下的流水
		loadList();
	}

	@Override
	protected void initView() {
		// inject fills the @ViewId fields, so it must come before every use of them below.
		setDefaultStatusBar();
		ViewInjector.inject(this);
		bindTitleViews();
		bindNetworkViews();
		setupRadioTexts();
		// Draws the totals carried by the intent's tour until a reply replaces them.
		showSummary();
		// Sends the first request for the starting mode, company.
		loadList();
		titleView.setText("账单流水");
		// The label is set here whatever the starting mode is; updateTeamLabel rewrites it
		// whenever the mode changes.
		actionView.setText("团队流水");
		backButton.setOnClickListener(this);
		actionView.setOnClickListener(this);
		tv_keep.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,

	Intent data) {

		switch (requestCode) {
		case REQUEST_CODE_BILL:
			// A cancelled editor leaves the list as it is.
			if (resultCode == Activity.RESULT_OK) {
				loadList();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_action:
			// From AA mode this switches to member mode; from any other mode, company and personal
			// included, it switches to AA.
			mode = (mode == MODE_AA) ? MODE_GROUP : MODE_AA;
			updateTeamLabel();
			loadList();
			break;
		case R.id.tv_keep:
			onAddClicked();
			break;
		}
	}
}
