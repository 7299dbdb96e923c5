/*
 * Lists the travellers on one order and lets the user add, edit or delete them, and toggle whether
 * certificates are shown. The list is fetched by order number into the shared travellers list. Add
 * and edit both open ModifyTravellerActivity for a result, and a RESULT_OK return reloads the
 * list. confirmDelete builds a ConfirmDialog with its own listeners. deleteTraveller sends the
 * delete request with a callback that is given the traveller.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.TravellerAdapter;
import com.zenvizo.travel.AppConstants.ApiUrls;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.widget.ConfirmDialog;

import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import annotation.ViewId;
import app.model.OrderItem;
import app.session.TravelPrefs;
import app.util.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TravellerListActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewId(id = R.id.tv_add)
	private TextView addView;

	@ViewId(id = R.id.lv_travellers)
	private ListView travellerListView;

	List travellers = new ArrayList();
	/**
	 * Forwarded to the editor as "defaultPassType" on both add and edit.
	 */
	String defaultPassType;
	TravellerAdapter adapter;
	/**
	 * Add and edit share this request code, so onActivityResult treats both the same way.
	 */
	private static final int REQUEST_TRAVELLER_EDIT = 3001;
	/**
	 * Starts false, so the list first hides certificates and the action label offers to show them.
	 */
	private boolean showCertificate = false;
	private String orderId;

	void openEditor(OrderItem traveller) {
		Intent intent = new Intent(this, ModifyTravellerActivity.class);
		intent.putExtra("user", traveller);
		intent.putExtra("defaultPassType", defaultPassType);
		intent.putExtra("orderId", orderId);
		// "update" carries the existing traveller as "user"; openAddEditor sends "add" with no
		// "user" extra.
		intent.putExtra("action", "update");
		this.startActivityForResult(intent, REQUEST_TRAVELLER_EDIT);
	}

	final void confirmDelete(final OrderItem traveller) {
		final ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setMessage("确认删除吗?").setTitleText("提示").setConfirmListener(
				new TravellerDeleteConfirmListener(this, traveller,
						confirmDialog)).setCancelListener(
				new TravellerDialogCancelListener(this, confirmDialog)).show();
	}

	final void deleteTraveller(OrderItem traveller) {
		showProgressDialog("正在删除").show();

		Map paramMap = new HashMap();
		paramMap.put("token", TravelPrefs.getToken(this));
		paramMap.put("orderItemId", traveller.getOrderItemId());
		// Only orderItemId identifies the traveller. The sign covers the token and orderItemId,
		// and version is added after signing.
		String sign = RequestSigner.sign(paramMap);
		paramMap.put("sign", sign);
		paramMap.put("version", "pea");

		RequestParams params = RequestSigner.buildParams(paramMap);
		HttpUtils client = new HttpUtils();
		client.send(HttpMethod.POST, ApiUrls.ORDER_ITEM_DELETE_URL,
				params, new TravellerDeleteRequestCallback(this, traveller));
	}

	private void updateCertificateLabel() {
		// While certificates are shown the label offers to hide them, and while they are hidden it
		// offers to show them.
		if (showCertificate) {
			this.actionView.setText("隐藏证件");
		} else {
			this.actionView.setText("显示证件");
		}
	}

	private void initExtras() {
		this.orderId = this.getIntent().getExtras().getString("orderId");
	}

	private void setupList() {
		this.adapter = new TravellerAdapter(this, travellers);
		this.travellerListView.setAdapter(adapter);
		this.travellerListView
				.setOnItemClickListener(new TravellerListItemClickListener(this));
		adapter.setListener(new TravellerListItemCallback(this));
	}

	private void openAddEditor() {
		Intent intent = new Intent(this, ModifyTravellerActivity.class);
		intent.putExtra("defaultPassType", defaultPassType);
		intent.putExtra("orderId", orderId);
		intent.putExtra("action", "add");
		this.startActivityForResult(intent, REQUEST_TRAVELLER_EDIT);
	}

	private void toggleCertificate() {
		showCertificate = !showCertificate;
		// The flag is pushed to the adapter and the rows are redrawn before the label is updated,
		// so the label and the rows stay in step.
		adapter.setShowDocuments(showCertificate);
		adapter.notifyDataSetChanged();
		this.updateCertificateLabel();
	}

	private void loadTravellers() {
		// Rows are cleared and redrawn before the request is sent, so the list is empty while it
		// loads.
		travellers.clear();
		adapter.notifyDataSetChanged();
		showLoading();

		Map paramMap = new HashMap();
		paramMap.put("token", TravelPrefs.getToken(this));
		paramMap.put("orderNo", orderId);
		String sign = RequestSigner.sign(paramMap);
		paramMap.put("sign", sign);
		paramMap.put("version", "pea");
		RequestParams params = RequestSigner.buildParams(paramMap);
		HttpUtils client = new HttpUtils();
		client.send(HttpMethod.POST, ApiUrls.ORDER_TRAVELLER_LIST_URL,
				params, new TravellerListRequestCallback(this));
	}

	final void hideLoading() {
		this.showError();
	}

	@Override
	protected void loadData() {
		this.loadTravellers();
	}

	@Override
	protected void initView() {
		ViewInjector.inject(this);
		this.setDefaultStatusBar();
		this.bindTitleViews();
		this.bindNetworkViews();
		this.initExtras();
		// setupList must come before loadTravellers, because the loader calls
		// adapter.notifyDataSetChanged.
		this.setupList();
		this.loadTravellers();

		titleView.setText("人员信息");
		backButton.setOnClickListener(this);

		addView.setOnClickListener(this);

		this.updateCertificateLabel();
		// actionView is made visible and routed to onClick, where tv_action toggles certificates.
		this.actionView.setVisibility(View.VISIBLE);
		this.actionView.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (REQUEST_TRAVELLER_EDIT == requestCode) {
			// Cancelled edits leave the list as it is; only RESULT_OK triggers a reload.
			if (resultCode == RESULT_OK) {
				this.loadTravellers();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_action:
			this.toggleCertificate();
			break;
		case R.id.tv_add:
			this.openAddEditor();
			break;
		case R.id.tv_back:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.common_traveller_layout);
		this.initView();
	}

}
