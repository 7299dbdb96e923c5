/*
 * Changes one order across two tabs switched by a radio group. The status tab picks an OrderStatus
 * in OrderStatusListActivity and posts it with a remark. The fee tab lists the order's fees, with
 * a footer form that posts a new fee. The order number, contact, order info and fee list all come
 * from intent extras read once in initView. Each submit validates its input, shows a progress
 * dialog and sends a request to its own endpoint; ModifyOrderCallback handles the status reply and
 * AddOrderCallback the fee reply.
 */
package com.zenvizo.travel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import annotation.ViewId;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import app.model.Hotel;
import app.model.OrderStatus;
import app.model.Receipt;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import app.session.TravelPrefs;
import app.util.AppUtils;
import app.util.InputValidator;
import app.util.RequestSigner;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.FoundListAdapter;
import com.zenvizo.travel.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModifyOrderActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * Request code that onActivityResult matches to accept a status picked in
	 * OrderStatusListActivity.
	 */
	private static final int REQUEST_ORDER_STATUS = 3001;

	@ViewId(R.id.rb_navigation_left)
	private RadioButton leftRadio;
	
	@ViewId(R.id.rb_navigation_right)
	private RadioButton rightRadio;
	
	@ViewId(R.id.rg_model)
	private RadioGroup modelGroup;
	
	@ViewId(R.id.ly_found)
	private View foundLayout;
	
	@ViewId(R.id.ly_status)
	private View statusLayout;
	
	@ViewId(R.id.tv_status_save)
	private TextView statusSaveView;
	
	@ViewId(R.id.tv_contact)
	private TextView contactView;
	
	@ViewId(R.id.tv_order_status)
	private TextView orderStatusView;
	
	@ViewId(R.id.tv_select_order_status)
	private TextView selectStatusView;
	
	@ViewId(R.id.ed_status_remark)
	private EditText statusRemarkInput;
	
	@ViewId(R.id.lv_found)
	private ListView foundListView;
	
	/**
	 * Built in setupFooter over the same list object that readIntentExtras fills.
	 */
	private FoundListAdapter foundAdapter;
	
	private String orderNo;
	private Hotel contact;
	private Receipt orderInfo;
	/**
	 * Null until a status is picked. submitOrderChange will not send a request while it is null.
	 */
	private OrderStatus selectedStatus;
	/**
	 * Raw list whose element type is whatever the fundlist extra holds; nothing here checks it.
	 */
	private ArrayList foundList = new ArrayList();
	
	/**
	 * Created with the activity, but its view fields stay null until setupFooter injects them from
	 * the inflated footer.
	 */
	private FooterHolder footerHolder = new FooterHolder();
	
	/**
	 * Footer form for a new fee. Its save button passes the four raw input strings to addFee.
	 */
	class FooterHolder implements View.OnClickListener {

		@ViewId(R.id.ed_found_category)
		EditText categoryInput;
		
		@ViewId(R.id.ed_found_money)
		EditText moneyInput;
		
		@ViewId(R.id.ed_found_count)
		EditText countInput;
		
		@ViewId(R.id.ed_found_remark)
		EditText footerRemarkInput;
		
		@ViewId(R.id.tv_found_save)
		TextView footerSaveView;
		
		/**
		 * Must be called after injection, because footerSaveView is null before it.
		 */
		void bindListener() {
			footerSaveView.setOnClickListener(this);
		}
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.tv_found_save:
				addFee(categoryInput.getText().toString(),
						moneyInput.getText().toString(),
						countInput.getText().toString(),
						footerRemarkInput.getText().toString());
				break;
			default:
				break;
			}
			
		}
		
	}
	
	/**
	 * Checks run in order: category non-empty, amount accepted by InputValidator.validateAmount,
	 * then count non-empty. The request is sent only when all three pass.
	 */
	private void addFee(String category, String money, String count, String remark) {
		
		if (TextUtils.isEmpty(category)) {
			AppUtils.showToast(this, "类别不能为空");
		} else if (!InputValidator.validateAmount(this, money)) {
		} else if (TextUtils.isEmpty(count)) {
			AppUtils.showToast(this, "数量不能为空");
		} else {
			showProgressDialog("正在添加费用").show();
			Map<String, String> params = new HashMap<String, String>();
	        params.put("token", TravelPrefs.getToken(this));
	        params.put("orderNo", orderNo);
	        params.put("feeType", category);
	        params.put("amount", money);
	        params.put("quantity", count);
	        // The remark is optional and may be an empty string.
	        params.put("remark", remark);
	        // The sign covers the token, order number and fee fields. Version is added afterwards
	        // and is not covered.
	        params.put("sign", RequestSigner.sign(params));
	        params.put("version", "pea");
	        RequestParams restParams = RequestSigner.buildParams(params);
	        new HttpUtils().send(HttpMethod.POST, AppConstants.ApiUrls.ORDER_FUND_SAVE_URL, restParams, new AddOrderCallback(this));
		}
	}
	
	/**
	 * 验证金额是否合法
	 * @param amount 一个double类型的数字
	 * @return boolean
	 */
	private boolean validateAmount(String amount) {
		boolean validateStatus = false;
		if (TextUtils.isEmpty(amount)) {
			AppUtils.showToast(ModifyOrderActivity.this, "请正确输入金额");
		} else {
			final String DOUBLE_SEPARATOR = "\\.";
			String[] str = amount.split(DOUBLE_SEPARATOR);
			String headStr = amount.substring(0, 1);
			String trailStr = amount.substring(amount.length() - 1, amount.length());
			if (".".equals(headStr) || ".".equals(trailStr)) {
				AppUtils.showToast(ModifyOrderActivity.this, "请正确输入金额");
			} else if (1 == str.length) {
				if (str[0].length() > 7) {
					AppUtils.showToast(ModifyOrderActivity.this, "请正确输入金额");
				} else {
					validateStatus = true;
				}
			} else if (2 == str.length) {
				if (str[0].length() > 7) {
					AppUtils.showToast(ModifyOrderActivity.this, "请正确输入金额");
				} else if (str[1].length() > 2) {
					AppUtils.showToast(ModifyOrderActivity.this, "请正确输入金额");
				} else {
					validateStatus = true;
				}
			} else {
				AppUtils.showToast(ModifyOrderActivity.this, "请正确输入金额");
			}
		}
		return validateStatus;
	}
	
	/**
	 * The footer is inflated without a parent and injected into footerHolder. It is added before
	 * setAdapter, which ListView requires on older Android versions for a footer to show.
	 */
	private void setupFooter() {
		View footerView = LayoutInflater.from(this).inflate(R.layout.found_footer_layout, null);
		ViewInjector.inject(footerHolder, footerView);
		footerHolder.bindListener();
		foundListView.addFooterView(footerView);
		foundAdapter = new FoundListAdapter(this, foundList);
		foundListView.setAdapter(foundAdapter);
	}
	
	private void readIntentExtras() {
		orderNo = this.getIntent().getExtras().getString("orderId");
		contact = (Hotel) this.getIntent().getExtras().get("contactsBean");
		orderInfo = (Receipt) this.getIntent().getExtras().get("orderInfoBean");
		// The fee list extra is optional. When present, its items are copied into foundList
		// instead of replacing the list object the adapter will wrap.
		ArrayList tempList = (ArrayList) this.getIntent().getExtras().get("fundlist");
		if (tempList != null) {
			foundList.addAll(tempList);
		}
	}
	
	private void showContactAndStatus() {
		// Each label is set only when its extra was supplied. Otherwise the layout's own text
		// stays.
		if (contact != null) {
			contactView.setText("联系人 : " + contact.getName());
		}
		
		if (orderInfo != null) {
			orderStatusView.setText("订单状态 : " + orderInfo.getCreatedBy());
		}
	}
	
	private void openStatusList() {
		Intent intent = new Intent(this, OrderStatusListActivity.class);
		// The current choice, which may be null, is passed to the picker as status.
		intent.putExtra("status", selectedStatus);
		this.startActivityForResult(intent, REQUEST_ORDER_STATUS);
	}
	
	/**
	 * 修改订单状态
	 */
	private void submitOrderChange() {
		
		// Sends the selected status's code and the remark text. With nothing selected, only a
		// toast is shown.
		if (selectedStatus == null) {
			AppUtils.showToast(this, "请选择订单状态");
		} else {
			showProgressDialog("正在修改订单").show();
			Map<String, String> params = new HashMap<String, String>();
	        params.put("token", TravelPrefs.getToken(this));
	        params.put("orderNo", orderNo);
	        params.put("orderStatus", selectedStatus.getCode());
	        params.put("remark", statusRemarkInput.getText().toString());
	        params.put("sign", RequestSigner.sign(params));
	        params.put("version", "pea");
	        RequestParams restParams = RequestSigner.buildParams(params);
	        new HttpUtils().send(HttpMethod.POST, AppConstants.ApiUrls.ORDER_STATUS_UPDATE_URL, restParams, new ModifyOrderCallback(this));
		}
	}
	
	@Override
	protected void loadData() {

	}

	@Override
	protected void initView() {
		setDefaultStatusBar();
		ViewInjector.inject(this);
		// readIntentExtras must stay before showContactAndStatus and setupFooter, which use the
		// contact, order info and fee list it loads.
		readIntentExtras();
		bindTitleViews();
		showContactAndStatus();
		setupFooter();
		// The status panel starts visible and the fee panel hidden, matching the left tab.
		// onCheckedChanged swaps the two.
		statusLayout.setVisibility(View.VISIBLE);
		foundLayout.setVisibility(View.GONE);
		titleView.setText("订单修改");
		backButton.setOnClickListener(this);
		leftRadio.setText("状态");
		rightRadio.setText("费用");
		modelGroup.setOnCheckedChangeListener(this);
		selectStatusView.setOnClickListener(this);
		statusSaveView.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A result is accepted only for this request code, with RESULT_OK and a non-null Intent.
		// The label changes only when a status came back.
		if (Activity.RESULT_OK == resultCode && REQUEST_ORDER_STATUS == requestCode && data != null) {
			selectedStatus = (OrderStatus) data.getExtras().get("status");
			if (selectedStatus != null) {
				selectStatusView.setText(selectedStatus.getName());
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// Left shows the status panel and right the fee panel. Any other id changes nothing.
		switch (checkedId) {
		case R.id.rb_navigation_left:
			statusLayout.setVisibility(View.VISIBLE);
			foundLayout.setVisibility(View.GONE);
			break;
		case R.id.rb_navigation_right:
			statusLayout.setVisibility(View.GONE);
			foundLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_select_order_status:
			openStatusList();
			break;
		case R.id.tv_status_save:
			submitOrderChange();
			break;
		case R.id.tv_back:
			this.finish();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_order_layout);
		initView();
	}
	
}
