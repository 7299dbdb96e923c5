/*
 * Collects one shared-cost spend or income for a tour and posts it, signed, to the AA account
 * endpoint. initView reads the extras, fills the tour header and today's date, and wires the
 * clicks; for an edit it also starts an asynchronous detail request whose reply fills the form
 * through fillDetail. The pickers are started for a result, and onActivityResult writes their
 * picks into the shared fields payWay, members and tour, which submit later reads. submit checks
 * the form in a fixed order before anything is sent.
 */
package com.zenvizo.travel.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import annotation.ViewId;
import app.cache.TravelDatabase;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.RequestParams;
import app.json.JsonModelParser;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import app.model.AccountRecord;
import app.model.GroupItem;
import app.model.OrderStatus;
import app.session.TravelPrefs;
import app.util.AppUtils;
import app.util.InputValidator;
import app.util.RequestSigner;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for adding or editing one AA (shared) entry on a tour. The intent carries extras with
 * "tour", "from_type" and "id", or only "from" = "aa_list" (the tour is then picked). Only
 * "aa_modify" pulls the stored entry from the server; any other value leaves a blank form.
 */
public class KeepAAActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Request codes that tell onActivityResult which picker returned; they only need to differ from
   * each other.
   */
  private static final int PAY_WAY_REQUEST = 3006;
  private static final int PERSON_REQUEST = 3008;
  private static final int GROUP_REQUEST = 3007;
  /**
   * Compared against "aa_modify" to decide whether the stored entry is fetched.
   */
  private String fromType;
  /**
   * Sent as "id" both when loading and when submitting; Bundle.getString gives null when the extra
   * is absent.
   */
  private String recordId;
  /**
   * Comes from the extras or is replaced by a group pick, and its id is sent as tourId; it can be
   * null until a group is picked.
   */
  private AccountRecord tour;
  @ViewId(value = R.id.rb_navigation_left)
  private RadioButton payRadioButton;
  @ViewId(value = R.id.rb_navigation_right)
  private RadioButton incomeRadioButton;
  @ViewId(value = R.id.rg_model)
  private RadioGroup modelGroup;
  @ViewId(value = R.id.rg_type)
  private RadioGroup payTypeGroup;
  @ViewId(value = R.id.ed_expend_money)
  private EditText moneyEdit;
  @ViewId(value = R.id.rl_expend_pay_date)
  private View payDateLayout;
  @ViewId(value = R.id.rl_expend_group)
  private View groupLayout;
  @ViewId(value = R.id.tv_expend_pay_date)
  private TextView payDateText;
  @ViewId(value = R.id.tv_expend_group_date)
  private TextView groupDateText;
  @ViewId(value = R.id.tv_expend_group_name)
  private TextView groupNameText;
  @ViewId(value = R.id.rl_expend_pay_way)
  private View payWayLayout;
  @ViewId(value = R.id.tv_expend_pay_way)
  private TextView payWayText;
  @ViewId(value = R.id.rl_expend_person)
  private View personLayout;
  @ViewId(value = R.id.tv_expend_person_count)
  private TextView personCountText;
  @ViewId(value = R.id.tv_expend_sure)
  private TextView sureButton;
  @ViewId(value = R.id.ed_expend_remark)
  private EditText remarkEdit;
  @ViewId(value = R.id.tv_flag_pay_date)
  private TextView payDateLabel;
  @ViewId(value = R.id.tv_flag_pay_away)
  private TextView payAwayLabel;
  
  /**
   * Null until a method is picked or loaded; submit reads its code only after checking that the
   * pay-way text is not empty.
   */
  private OrderStatus payWay;
  /**
   * Participant ids as strings; a person pick replaces the list, fillDetail appends to it, and
   * submit sends it as a JSON array.
   */
  private ArrayList members = new ArrayList();
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keep_layout);
    initView();
  }
  
  @Override
  protected void initView() {
    bindTitleViews();
    // The @ViewId fields are filled here, so this must follow setContentView and come before
    // fillTourInfo and the listener wiring below use them.
    ViewInjector.inject(this);
    bindNetworkViews();
    hideStatus();
    
    // Must run before fillTourInfo, which reads tour.
    readIntent();
    fillTourInfo();
    
    if (!"aa_add".equals(fromType) && "aa_modify".equals(fromType)) {
      // HttpUtils.send is asynchronous, so the form is filled from the reply after the setup below
      // has already run.
      loadDetail();
    }
    
    payRadioButton.setText("AA支出");
    incomeRadioButton.setText("AA收入");
    titleView.setText("记一笔");
    backButton.setOnClickListener(this);
    payDateLayout.setOnClickListener(this);
    groupLayout.setOnClickListener(this);
    payWayLayout.setOnClickListener(this);
    personLayout.setOnClickListener(this);
    sureButton.setOnClickListener(this);
    
    // Fires both for user taps and for fillDetail's setChecked calls, so the labels and colours
    // follow the checked mode either way.
    modelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
          case R.id.rb_navigation_left:
            showPayStyle();
            break;
          case R.id.rb_navigation_right:
            showIncomeStyle();
            break;
        }
      }
    });
  }
  
  @Override
  protected void loadData() {
    // A retry through loadData fetches the entry again.
    loadDetail();
  }
  
  private void readIntent() {
    tour = (AccountRecord) getIntent().getExtras().get("tour");
    fromType = getIntent().getExtras().getString("from_type");
    recordId = getIntent().getExtras().getString("id");
  }
  
  final void reload() {
    // Only switches to the error state; nothing is fetched here.
    showError();
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Each branch needs RESULT_OK, so a cancelled picker leaves the current state unchanged.
    if (PAY_WAY_REQUEST == requestCode && resultCode == RESULT_OK) {
      payWay = (OrderStatus) data.getExtras().get("current");
      if (payWay != null) {
        // A null pick clears the text, which makes submit reject the form.
        payWayText.setText(payWay.getName());
      } else {
        payWayText.setText("");
      }
    } else if (PERSON_REQUEST == requestCode && resultCode == RESULT_OK) {
      // The pick replaces the list wholesale; with 3 of 8 people picked the label reads "3/8", and
      // a missing count reads as 0.
      members.clear();
      ArrayList names = data.getStringArrayListExtra("members");
      int count = data.getExtras().getInt("count");
      if (names != null) {
        members.addAll(names);
      }
      personCountText.setText(members.size() + "/" + count);
    } else if (GROUP_REQUEST == requestCode && resultCode == RESULT_OK) {
      // The picked cached group becomes the tour; participants picked for another tour are dropped.
      GroupItem group = (GroupItem) data.getExtras().get("current");
      tour = new AccountRecord();
      tour.setId(group.getCode());
      tour.setName(group.getName());
      tour.setDate(group.getFlag());
      groupDateText.setText(tour.getDate());
      groupNameText.setText(tour.getName());
      members.clear();
      personCountText.setText("");
    }
  }
  
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_expend_pay_way:
        selectPayWay(PAY_WAY_REQUEST, payWay);
        break;
      case R.id.rl_expend_person:
        // The participant picker is handed the tour, so a tour must be chosen first.
        if (tour == null) {
          AppUtils.showToast(this, "请选择团队");
          break;
        }
        selectPersons(PERSON_REQUEST, members);
        break;
      case R.id.rl_expend_group:
        // Opened from the AA list (extra "from"), the tour is picked among the cached groups.
        if ("aa_list".equals(getIntent().getStringExtra("from"))) {
          Intent intent = new Intent(this, SelectGroupActivity.class);
          intent.putExtra("from", "aa_group");
          startActivityForResult(intent, GROUP_REQUEST);
        }
        break;
      case R.id.rl_expend_pay_date:
        // The picker opens on the date already shown.
        showDatePickerFor(payDateText, payDateText.getText().toString());
        break;
      case R.id.tv_back:
        finish();
        break;
      case R.id.tv_expend_sure:
        submit();
        break;
      default:
        break;
    }
  }
  
  final void showPayStyle() {
    payDateLabel.setText("支付时间");
    payAwayLabel.setText("支付方式");
    // Only in pay mode is this group visible, and its checked radio is what submit sends as
    // payType.
    payTypeGroup.setVisibility(View.VISIBLE);
    
    moneyEdit.setTextColor(getResources().getColor(R.color.theme_color_orange));
    moneyEdit.setHintTextColor(getResources().getColor(R.color.theme_color_orange));
  }
  
  final void showIncomeStyle() {
    payDateLabel.setText("收人时间");
    payAwayLabel.setText("收人方式");
    payTypeGroup.setVisibility(View.GONE);
    
    moneyEdit.setTextColor(getResources().getColor(R.color.theme_color_wathet));
    moneyEdit.setHintTextColor(getResources().getColor(R.color.theme_color_wathet));
  }
  
  final void finishWithResult() {
    // Opened from the AA list, the saved entry is kept on the device too, where that list reads it.
    if ("aa_list".equals(getIntent().getStringExtra("from"))) {
      // Stores "1" for income and "2" for spend, along with the member ids as a JSON array.
      TravelDatabase.getInstance().insertExpense(this, incomeRadioButton.isChecked() ? "1" : "2", tour.getId(),
          AppConstants.RADIO_ID_TO_TYPE.get(payTypeGroup.getCheckedRadioButtonId()), moneyEdit.getText().toString(),
          payWay.getCode(), new JSONArray(members).toString(), remarkEdit.getText().toString(), payDateText.getText().toString());
    }
    Intent data = new Intent();
    setResult(RESULT_OK, data);
    finish();
  }
  
  /**
   * Each check shows a toast and stops; the date and pay-way prompts use the current labels, so
   * the wording follows the pay or income mode. When validateAmount returns false, nothing is
   * sent.
   */
  private void submit() {
    String money = moneyEdit.getText().toString();
    if (InputValidator.validateAmount(this, money)) {
      String date = payDateText.getText().toString();
      if (TextUtils.isEmpty(date)) {
        AppUtils.showToast(this, "请选择" + payDateLabel.getText().toString());
        return;
      }
      
      if (TextUtils.isEmpty(payWayText.getText().toString())) {
        AppUtils.showToast(this, "请选择" + payAwayLabel.getText().toString());
        return;
      }
      
      if (members.size() == 0) {
        AppUtils.showToast(this, "请选择参与人员");
        return;
      }
      
      showProgressDialog("提交数据").show();
      
      HashMap params = new HashMap();
      params.put("token", TravelPrefs.getToken(this));
      params.put("id", recordId);
      params.put("type", "aa");
      params.put("tourId", tour.getId());
      params.put("dealDate", payDateText.getText().toString());
      // Only a spend carries payType; if neither radio is checked, no categories value is sent at
      // all.
      if (payRadioButton.isChecked()) {
        params.put("categories", "pay");
        params.put("payType", AppConstants.RADIO_ID_TO_TYPE.get(payTypeGroup.getCheckedRadioButtonId()));
      } else if (incomeRadioButton.isChecked()) {
        params.put("categories", "income");
      }
      params.put("version", "horsebean");
      params.put("dealType", payWay.getCode());
      params.put("money", moneyEdit.getText().toString());
      params.put("dealDetail", remarkEdit.getText().toString());
      // Two members "12" and "40" become the string ["12","40"].
      JSONArray jArray = new JSONArray();
      for (int i = 0; i < members.size(); i++) {
        jArray.put(members.get(i));
      }
      params.put("aaMemberIds", jArray.toString());
      // The plain map is turned into signed request parameters before sending.
      RequestParams rParams = RequestSigner.buildParams(params);
      
      HttpUtils httpClient = new HttpUtils();
      // The callback is given this activity to handle the reply.
      httpClient.send(HttpRequest.HttpMethod.POST, AppConstants.ApiUrls.TOUR_ACCOUNT_AA_ALT_URL, rParams, new KeepAASubmitCallback(this));
    }
  }
  
  private void fillTourInfo() {
    // Opened from the AA list there is no tour until a group is picked.
    groupDateText.setText(tour == null ? "" : tour.getDate());
    groupNameText.setText(tour == null ? "" : tour.getName());
    
    // The default pay date uses the same yyyy-MM-dd form that showDatePickerFor splits.
    String date = AppUtils.formatNow("yyyy-MM-dd");
    payDateText.setText(date);
  }
  
  private void loadDetail() {
    // Sends only the token, the record id and the version.
    showLoading();
    
    HashMap params = new HashMap();
    params.put("token", TravelPrefs.getToken(this));
    params.put("id", recordId);
    params.put("version", "horsebean");
    RequestParams rParams = RequestSigner.buildParams(params);
    
    HttpUtils httpClient = new HttpUtils();
    httpClient.send(HttpRequest.HttpMethod.POST, AppConstants.ApiUrls.TOUR_AA_DETAIL_URL, rParams, new KeepAARequestCallback(this));
  }
  
  /**
   * Every missing field reads as an empty string; dealCategory picks the mode, and a payType code
   * checks its radio only when TYPE_TO_RADIO_ID knows it. The count label takes the server's
   * dealMember text as it is.
   */
  void fillDetail(JSONObject object) throws JSONException {
    String payWayCode = JsonModelParser.getStringOrEmpty(object, "dealType");
    String payWayName = JsonModelParser.getStringOrEmpty(object, "dealTypeValue");
    String remark = JsonModelParser.getStringOrEmpty(object, "dealDetail");
    String countText = JsonModelParser.getStringOrEmpty(object, "dealMember");
    String money = JsonModelParser.getStringOrEmpty(object, "dealMoney");
    String payTypeCode = JsonModelParser.getStringOrEmpty(object, "payType");
    String type = JsonModelParser.getStringOrEmpty(object, "dealCategory");
    String date = JsonModelParser.getStringOrEmpty(object, "dealDate");
    
    JSONArray jArray = JsonModelParser.getJsonArrayOrNull(object, "dealMemberList");
    
    if ("income".equals(type)) {
      incomeRadioButton.setChecked(true);
      showIncomeStyle();
    } else if ("pay".equals(type)) {
      payRadioButton.setChecked(true);
      showPayStyle();
      if (AppConstants.TYPE_TO_RADIO_ID.containsKey(payTypeCode)) {
        payTypeGroup.check((Integer) AppConstants.TYPE_TO_RADIO_ID.get(payTypeCode));
      }
    }
    
    payDateText.setText(date);
    
    payWay = new OrderStatus(payWayCode, payWayName);
    payWayText.setText(payWay.getName());
    
    // The null test in the loop condition covers a missing member list; ids are appended to
    // whatever members already holds.
    for (int i = 0; jArray != null && i < jArray.length(); i++) {
      members.add(jArray.getString(i));
    }
    personCountText.setText(countText);
    remarkEdit.setText(remark);
    moneyEdit.setText(money);
  }
  
  /**
   * The first parameter is used as the request code.
   */
  private void selectPayWay(int resultCode, OrderStatus orderStatus) {
    Intent intent = new Intent(this, SelectListActivity.class);
    intent.putExtra("from", "pay_away");
    intent.putExtra("current", orderStatus);
    startActivityForResult(intent, resultCode);
  }
  
  /**
   * Passes the current member list and the tour along to the person picker.
   */
  private void selectPersons(int resultCode, ArrayList orderStatus) {
    Intent intent = new Intent(this, ReceivePersonActivity.class);
    intent.putExtra("current", orderStatus);
    intent.putExtra("tour", tour);
    startActivityForResult(intent, resultCode);
  }
  
  private void showDatePickerFor(TextView v, String selectedDate) {
    if (TextUtils.isEmpty(selectedDate)) {
      selectedDate = AppUtils.formatNow("yyyy-MM-dd");
    }
    
    // A shown value of "yyyy-MM-dd" with month "03" gives index 2, because DatePickerDialog counts
    // months from 0; if the text does not split into three parts, all three values stay 0.
    String[] tokens = selectedDate.split("-");
    
    int year = 0;
    int month = 0;
    int day = 0;
    if (tokens.length == 3) {
      year = Integer.valueOf(tokens[0]);
      month = Integer.valueOf(tokens[1]) - 1;
      day = Integer.valueOf(tokens[2]);
    }
    
    showDatePicker(v, year, month, day);
  }
  
  private void showDatePicker(TextView v, int year, int month, int day) {
    DatePickerDialog dialog = new DatePickerDialog(this, new AccountListener(v), year, month, day);
    dialog.show();
  }
  
  class AccountListener implements DatePickerDialog.OnDateSetListener {
    private TextView v;
    
    AccountListener(TextView v) {
      this.v = v;
    }
    
    /**
     * Zero-pads both parts, so monthOfYear 2 gives "03" and dayOfMonth 7 gives "07", matching the
     * form that showDatePickerFor parses.
     */
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
      String month = String.valueOf(monthOfYear + 1);
      String day = String.valueOf(dayOfMonth);
      if (monthOfYear < 9) {
        month = "0" + month;
      }
      if (dayOfMonth < 10) {
        day = "0" + day;
      }
      v.setText(year + "-" + month + "-" + day);
    }
  }
}
