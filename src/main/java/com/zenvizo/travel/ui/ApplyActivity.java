/*
 * Collects an order for one route tour and posts it. readExtras loads route, from and currentTour,
 * and initView shows them and sends every click to onClick. onClick changes the counters or starts
 * one of three pickers. The pickers' results come back to onActivityResult by request code and
 * update currentTour, currentAddress and the contact fields. confirmApply checks the form before
 * the confirm dialog. submitApply posts the order, and ApplySubmitCallback hands the order number
 * to showApplied. currentTour, currentAddress, adultCount and childCount are the state shared
 * between these steps.
 */
package com.zenvizo.travel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.widget.ConfirmDialog;

import annotation.ViewId;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import toolkit.ViewInjector;
import app.model.AaMember;
import app.model.AddressItem;
import app.model.Route;
import app.model.TravellerInfo;
import app.session.TravelPrefs;
import app.util.AppUtils;
import app.util.InputValidator;
import app.util.RequestSigner;

import java.util.HashMap;
import java.util.Map;

/**
 * Apply form for one route tour: the tour date, adult and child counts, the contact (typed or
 * picked from the common contacts), the boarding address and a remark. Opened with "route",
 * "from" ("route" or "group") and, when a date is already chosen, "currentTour". After a confirm
 * dialog the form is posted as a new order.
 */
public class ApplyActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The three codes must differ, because onActivityResult tells the pickers' results apart only
	 * by these values.
	 */
	private static final int REQUEST_TOUR = 3001;
	private static final int REQUEST_ADDRESS = 3002;
	private static final int REQUEST_CONTACTS = 3003;

	@ViewId(id = R.id.tv_route_title)
	private TextView routeTitleText;
	@ViewId(id = R.id.ly_date)
	private View dateLayout;
	@ViewId(id = R.id.tv_group_date)
	private TextView dateText;
	@ViewId(id = R.id.tv_adult_plus)
	private TextView adultPlusView;
	@ViewId(id = R.id.tv_adult_count)
	private TextView adultCountText;
	@ViewId(id = R.id.tv_adult_minus)
	private TextView adultMinusView;
	@ViewId(id = R.id.tv_child_plus)
	private TextView childPlusView;
	@ViewId(id = R.id.tv_child_count)
	private TextView childCountText;
	@ViewId(id = R.id.tv_child_minus)
	private TextView childMinusView;
	@ViewId(id = R.id.tv_contacts)
	private TextView contactsView;
	@ViewId(id = R.id.ed_name)
	private EditText nameInput;
	@ViewId(id = R.id.ed_phone)
	private EditText phoneInput;
	@ViewId(id = R.id.tv_select_address)
	private TextView selectAddressView;
	@ViewId(id = R.id.tv_address)
	private TextView addressText;
	@ViewId(id = R.id.ed_remark)
	private EditText remarkInput;
	@ViewId(id = R.id.tv_apply)
	private TextView applyView;

	private Route route;
	//来源: route 或 group
	private String from;
	/**
	 * Null until a date is picked or passed in; its getGroupId() is used as the tour id when
	 * loading addresses and when saving the order.
	 */
	private AaMember currentTour;
	/**
	 * Null means no boarding address; submitApply then sends an empty startAddress.
	 */
	private AddressItem currentAddress;
	/**
	 * Both counts start at zero and never go below zero, because the minus buttons only act when
	 * the count is above zero.
	 */
	private int adultCount = 0;
	private int childCount = 0;

	private void readExtras() {
		// The intent must carry extras, and route must be present, because initView calls
		// route.getTitle() with no null check.
		route = (Route) getIntent().getExtras().get("route");
		from = getIntent().getExtras().getString("from");
		currentTour = (AaMember) getIntent().getExtras().get("currentTour");
	}

	private void showCounts() {
		adultCountText.setText(String.valueOf(adultCount));
		childCountText.setText(String.valueOf(childCount));
	}

	/**
	 * A route brings its own tour list; a group asks TourDateActivity to fetch the dates of its
	 * tour.
	 */
	private void pickTour() {
		Intent intent = new Intent(this, TourDateActivity.class);
		// A null or unknown "from" takes the route branch, which passes route's own tour list.
		if ("group".equals(from)) {
			intent.putExtra("from", "group");
		} else {
			intent.putExtra("from", "route");
			intent.putExtra("tours", route.getTours());
		}
		// May be null; it is passed so the picker can start from the date already chosen.
		intent.putExtra("currentTour", currentTour);
		startActivityForResult(intent, REQUEST_TOUR);
	}

	/**
	 * Boarding addresses belong to a tour, so a date must be chosen first.
	 */
	private void pickAddress() {
		// The same check as in confirmApply: with no tour there is no tour id to ask addresses
		// for.
		if (currentTour == null) {
			AppUtils.showToast(this, "请选择活动时间");
			return;
		}
		Intent intent = new Intent(this, SelectListActivity.class);
		intent.putExtra("from", "apply");
		intent.putExtra("tourId", currentTour.getGroupId());
		// The current address, possibly null, goes along so the list can start from it.
		intent.putExtra("current", currentAddress);
		startActivityForResult(intent, REQUEST_ADDRESS);
	}

	private void pickContact() {
		Intent intent = new Intent(this, CommonContactsActivity.class);
		intent.putExtra("from", "apply");
		startActivityForResult(intent, REQUEST_CONTACTS);
	}

	/**
	 * Checks, in order: tour date, head count, name, phone. Only a complete form reaches the
	 * confirm dialog.
	 */
	private void confirmApply() {
		if (currentTour == null) {
			AppUtils.showToast(this, "请选择活动时间");
			return;
		}
		// Both counts are zero or more, so this only rejects the case where both are zero.
		if (adultCount + childCount <= 0) {
			AppUtils.showToast(this, "人数不能为0");
			return;
		}
		// Only checks that the name is not empty; a name of spaces passes.
		if (TextUtils.isEmpty(nameInput.getText().toString())) {
			AppUtils.showToast(this, "姓名不能为空");
			return;
		}
		if (!InputValidator.isPhoneNumber(phoneInput.getText().toString())) {
			AppUtils.showToast(this, "请正确输入手机号码");
			return;
		}
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle("提示").setMessage("确定报名" + currentTour.getStartDate() + "的活动吗？")
				.setCancelListener(new ApplyDialogDismissListener(this, dialog))
				.setConfirmListener(new ApplyActivitySubmitListener(this, dialog));
		dialog.show();
	}

	/**
	 * Posts the form as a new order; ApplySubmitCallback handles the reply.
	 */
	final void submitApply() {
		// ApplySubmitCallback dismisses this dialog on both success and failure.
		showProgressDialog("正在报名,请稍后...").show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", TravelPrefs.getToken(this));
		params.put("routeTourId", currentTour.getGroupId());
		params.put("adultNum", String.valueOf(adultCount));
		params.put("childNum", String.valueOf(childCount));
		params.put("contactName", nameInput.getText().toString());
		params.put("contactMobile", phoneInput.getText().toString());
		params.put("contactRemark", remarkInput.getText().toString());
		params.put("startAddress", currentAddress == null ? "" : currentAddress.getName());
		// The signature covers every entry put so far, token included. "version" is added after
		// it, so it is not signed, and any parameter added below this line would not be signed
		// either.
		params.put("sign", RequestSigner.sign(params));
		params.put("version", "pea");
		RequestParams restParams = RequestSigner.buildParams(params);
		// The request is sent asynchronously; the result arrives later in ApplySubmitCallback.
		new HttpUtils().send(HttpMethod.POST, AppConstants.ApiUrls.ORDER_SAVE_URL, restParams, new ApplySubmitCallback(this));
	}

	/**
	 * The order is saved: offers to enter its travellers now. Either answer closes the form, so
	 * the same order cannot be sent twice.
	 */
	final void showApplied(final String orderNo) {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		// Not cancelable, so the back key cannot close it; only one of the two buttons can, and
		// both finish the activity.
		dialog.setCancelable(false);
		dialog.setTitle("提示").setMessage("订单编号:" + orderNo + "\n是否立刻输入游客信息?")
				.setCancelListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
					}
				}).setConfirmListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent(ApplyActivity.this, TravellerListActivity.class);
						// The order number is passed under the key "orderId".
						intent.putExtra("orderId", orderNo);
						startActivity(intent);
						finish();
					}
				});
		dialog.show();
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
		titleView.setText("报名");
		// Dereferences route, which readExtras loaded from the "route" extra.
		routeTitleText.setText(route.getTitle());
		if (currentTour != null) {
			dateText.setText(currentTour.getStartDate());
		}
		showCounts();

		backButton.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		adultPlusView.setOnClickListener(this);
		adultMinusView.setOnClickListener(this);
		childPlusView.setOnClickListener(this);
		childMinusView.setOnClickListener(this);
		contactsView.setOnClickListener(this);
		selectAddressView.setOnClickListener(this);
		addressText.setOnClickListener(this);
		applyView.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or one that returns no data, leaves the form as it was.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_TOUR) {
			AaMember tour = (AaMember) data.getExtras().get("currentTour");
			if (tour != null) {
				// Another date has its own boarding addresses, so the chosen one is dropped.
				if (currentTour == null || !tour.getGroupId().equals(currentTour.getGroupId())) {
					currentAddress = null;
					addressText.setText("");
				}
				// The new tour replaces the old one after the address check above has compared
				// their group ids.
				currentTour = tour;
				dateText.setText(tour.getStartDate());
			}
		} else if (requestCode == REQUEST_ADDRESS) {
			// The name is shown only when an address came back.
			currentAddress = (AddressItem) data.getExtras().get("current");
			if (currentAddress != null) {
				addressText.setText(currentAddress.getName());
			}
		} else if (requestCode == REQUEST_CONTACTS) {
			// The chosen contact fills both fields, and the user can still edit them afterwards.
			TravellerInfo traveller = (TravellerInfo) data.getExtras().get("current");
			if (traveller != null) {
				nameInput.setText(traveller.getName());
				phoneInput.setText(traveller.getPhone());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.ly_date:
			pickTour();
			break;
		case R.id.tv_adult_plus:
			adultCount++;
			showCounts();
			break;
		case R.id.tv_adult_minus:
			// Keeps the count at zero or above; the same floor applies to children below.
			if (adultCount > 0) {
				adultCount--;
				showCounts();
			}
			break;
		case R.id.tv_child_plus:
			childCount++;
			showCounts();
			break;
		case R.id.tv_child_minus:
			if (childCount > 0) {
				childCount--;
				showCounts();
			}
			break;
		case R.id.tv_contacts:
			pickContact();
			break;
		// Both the label and the address text open the same picker.
		case R.id.tv_select_address:
		case R.id.tv_address:
			pickAddress();
			break;
		case R.id.tv_apply:
			confirmApply();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_layout);
		initView();
	}
}
