/*
 * Records a spend or income of a tour as either a company or a personal bill, then posts it,
 * signed, to the endpoint for that kind. The "from_type" extra is tested by substring: "company"
 * or "person" preselects the bill type and the detail URL, and "modify" without "add" fetches the
 * stored entry, which fillDetail then writes into the form. The pay-way and resource pickers
 * return through onActivityResult into payWay and resource, and the type dialog sets the type text
 * that submit uses to pick its checks and URL. typeCodes maps the shown type names to the API type
 * codes.
 */
package com.zenvizo.travel.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import annotation.ViewId;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.RequestParams;
import app.json.JsonModelParser;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import app.model.AccountRecord;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class KeepBillActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Filled in the static block; its key set also feeds the type dialog, and since HashMap order is
   * unspecified, the list order is not fixed.
   */
  private static HashMap typeCodes = new HashMap();
  
  /**
   * Request codes that tell onActivityResult which picker returned.
   */
  private static final int payWayRequestCode = 3006;
  private static final int resourceRequestCode = 3008;
  
  @ViewId(value = R.id.rb_navigation_left)
  private RadioButton payRadioButton;
  @ViewId(value = R.id.rb_navigation_right)
  private RadioButton incomeRadioButton;
  @ViewId(value = R.id.rg_model)
  private RadioGroup modelGroup;
  @ViewId(value = R.id.rl_expend_pay_type)
  private View payTypeLayout;
  @ViewId(value = R.id.tv_expend_pay_type)
  private TextView payTypeText;
  @ViewId(value = R.id.v_expend_res)
  private View resDivider;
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
  @ViewId(value = R.id.rl_expend_res)
  private View resLayout;
  @ViewId(value = R.id.tv_expend_res)
  private TextView resText;
  @ViewId(value = R.id.tv_expend_sure)
  private TextView sureButton;
  @ViewId(value = R.id.ed_expend_remark)
  private EditText remarkEdit;
  @ViewId(value = R.id.tv_flag_pay_date)
  private TextView payDateLabel;
  @ViewId(value = R.id.tv_flag_pay_away)
  private TextView payAwayLabel;
  
  /**
   * Both are null until picked or loaded; submit reads payWay's code after the pay-way text check,
   * and reads resource's code only for a company bill.
   */
  private OrderStatus payWay;
  private OrderStatus resource;
  /**
   * Only tested by substring: "add", "modify", "company" and "person".
   */
  private String fromType;
  private String recordId;
  private AccountRecord tour;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keep_bill_layout);
    initView();
  }
  
  @Override
  protected void initView() {
    bindTitleViews();
    ViewInjector.inject(this);
    bindNetworkViews();
    hideStatus();
    
    // 读取传递来的参数
    readIntent();
    // Reads tour and fromType, so it must follow readIntent.
    fillTourInfo();
    
    // Fetches the stored entry only when fromType contains "modify" and not "add".
    if (!fromType.contains("add") && fromType.contains("modify")) {
      loadDetail();
    }
    
    payRadioButton.setText("支出");
    incomeRadioButton.setText("收入");
    titleView.setText("记一笔");
    backButton.setOnClickListener(this);
    payTypeLayout.setOnClickListener(this);
    payDateLayout.setOnClickListener(this);
    groupLayout.setOnClickListener(this);
    payWayLayout.setOnClickListener(this);
    resLayout.setOnClickListener(this);
    sureButton.setOnClickListener(this);
    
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
    // Both branches need RESULT_OK; a null pick clears the shown text, so submit then rejects the
    // form.
    if (payWayRequestCode == requestCode && resultCode == RESULT_OK) {
      payWay = (OrderStatus) data.getExtras().get("current");
      if (payWay != null) {
        payWayText.setText(payWay.getName());
      } else {
        payWayText.setText("");
      }
    } else if (resourceRequestCode == requestCode && resultCode == RESULT_OK) {
      resource = (OrderStatus) data.getExtras().get("current");
      if (resource != null) {
        resText.setText(resource.getName());
      } else {
        resText.setText("");
      }
    }
  }
  
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_expend_pay_type:
        // The dialog writes the picked name into payTypeText and shows or hides the resource row.
        showPayTypeDialog(payTypeText);
        break;
      case R.id.rl_expend_pay_way:
        selectPayWay(payWayRequestCode, payWay);
        break;
      case R.id.rl_expend_res:
        selectResource(resourceRequestCode, resource);
        break;
      case R.id.rl_expend_pay_date:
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
    moneyEdit.setTextColor(getResources().getColor(R.color.theme_color_orange));
    moneyEdit.setHintTextColor(getResources().getColor(R.color.theme_color_orange));
  }
  
  final void showIncomeStyle() {
    payDateLabel.setText("收人时间");
    payAwayLabel.setText("收人方式");
    moneyEdit.setTextColor(getResources().getColor(R.color.theme_color_wathet));
    moneyEdit.setHintTextColor(getResources().getColor(R.color.theme_color_wathet));
  }
  
  final void finishWithResult() {
    Intent data = new Intent();
    setResult(RESULT_OK, data);
    finish();
  }
  
  /**
   * typeName is read once and steers the later checks: a company bill needs a resource and a
   * personal bill needs a remark. Each failed check shows a toast and stops before the progress
   * dialog appears.
   */
  private void submit() {
    String money = moneyEdit.getText().toString();
    String typeName = payTypeText.getText().toString();
    if (InputValidator.validateAmount(this, money)) {
      if (TextUtils.isEmpty(payTypeText.getText().toString())) {
        AppUtils.showToast(this, "请选择记账类别");
        return;
      }
      
      String date = payDateText.getText().toString();
      if (TextUtils.isEmpty(date)) {
        AppUtils.showToast(this, "请选择" + payDateLabel.getText().toString());
        return;
      }
      
      if (TextUtils.isEmpty(payWayText.getText().toString())) {
        AppUtils.showToast(this, "请选择" + payAwayLabel.getText().toString());
        return;
      }
      
      if (TextUtils.isEmpty(resText.getText().toString()) && typeName.equals("公司")) {
        AppUtils.showToast(this, "请选择关联资源");
        return;
      }
      
      if (typeName.equals("个人") && TextUtils.isEmpty(remarkEdit.getText().toString())) {
        AppUtils.showToast(this, "请添加备注");
        return;
      }
      
      showProgressDialog("提交数据").show();
      
      HashMap params = new HashMap();
      params.put("token", TravelPrefs.getToken(this));
      params.put("id", recordId);
      // Reads tour without a null check, so the "tour" extra is expected here.
      params.put("tourId", tour.getId());
      params.put("dealDate", payDateText.getText().toString());
      if (payRadioButton.isChecked()) {
        params.put("categories", "pay");
      } else if (incomeRadioButton.isChecked()) {
        params.put("categories", "income");
      }
      params.put("money", moneyEdit.getText().toString());
      params.put("dealType", payWay.getCode());
      params.put("version", "horsebean");
      // A new record (empty id) takes its type from the chosen name, for example "公司" gives
      // "company"; an edit takes it from fromType instead.
      if (TextUtils.isEmpty(recordId)) {
        params.put("type", (String) typeCodes.get(typeName));
      } else {
        if (fromType.contains("company")) {
          params.put("type", "company");
        } else if (fromType.contains("person")) {
          params.put("type", "personal");
        }
      }
      params.put("dealDetail", remarkEdit.getText().toString());
      
      String url = "";
      // Only a company bill sends resourceId and goes to the company URL; any other type name goes
      // to the personal URL.
      if (typeName.equals("公司")) {
        params.put("resourceId", resource.getCode());
        url = AppConstants.ApiUrls.TOUR_ACCOUNT_COMPANY_URL;
      } else {
        url = AppConstants.ApiUrls.TOUR_ACCOUNT_PERSONAL_URL;
      }
      RequestParams rParams = RequestSigner.buildParams(params);
      
      HttpUtils httpClient = new HttpUtils();
      httpClient.send(HttpRequest.HttpMethod.POST, url, rParams, new KeepBillSubmitCallback(this));
    }
  }
  
  static {
    // The keys are the names shown in the dialog and type text; the values are what submit sends
    // as "type".
    typeCodes.put("公司", "company");
    typeCodes.put("个人", "personal");
  }
  
  private void fillTourInfo() {
    // Assumes tour is present in the extras.
    groupDateText.setText(tour.getDate());
    groupNameText.setText(tour.getName());
    
    String date = AppUtils.formatNow("yyyy-MM-dd");
    payDateText.setText(date);
    
    // Preselects the type from fromType, and a personal bill hides the resource row that a company
    // bill needs.
    if (fromType.contains("company")) {
      payTypeText.setText("公司");
    } else if (fromType.contains("person")) {
      payTypeText.setText("个人");
      resDivider.setVisibility(View.GONE);
      resLayout.setVisibility(View.GONE);
    }
  }
  
  private void loadDetail() {
    showLoading();
    
    HashMap params = new HashMap();
    params.put("token", TravelPrefs.getToken(this));
    params.put("id", recordId);
    params.put("version", "horsebean");
    RequestParams rParams = RequestSigner.buildParams(params);
    
    String url = "";
    // The URL comes from fromType; if it contains neither "company" nor "person", the URL stays
    // empty.
    if (fromType.contains("company")) {
      url = AppConstants.ApiUrls.TOUR_COMPANY_DETAIL_URL;
    } else if (fromType.contains("person")) {
      url = AppConstants.ApiUrls.TOUR_PERSONAL_DETAIL_URL;
    }
    
    HttpUtils httpClient = new HttpUtils();
    httpClient.send(HttpRequest.HttpMethod.POST, url, rParams, new KeepBillRequestCallback(this));
  }
  
  /**
   * Every missing field reads as an empty string. The type text is left alone, since fillTourInfo
   * already set it from fromType. resource is rebuilt even when the server gives no resource, so
   * it is never null after a load.
   */
  void fillDetail(JSONObject object) throws JSONException {
    String payWayCode = JsonModelParser.getStringOrEmpty(object, "dealType");
    String payWayName = JsonModelParser.getStringOrEmpty(object, "dealTypeValue");
    String remark = JsonModelParser.getStringOrEmpty(object, "dealDetail");
    String money = JsonModelParser.getStringOrEmpty(object, "dealMoney");
    String type = JsonModelParser.getStringOrEmpty(object, "dealCategory");
    String date = JsonModelParser.getStringOrEmpty(object, "dealDate");
    String resourceName = JsonModelParser.getStringOrEmpty(object, "resourceName");
    String resourceId = JsonModelParser.getStringOrEmpty(object, "resourceId");
    
    if ("income".equals(type)) {
      incomeRadioButton.setChecked(true);
      showIncomeStyle();
    } else if ("pay".equals(type)) {
      payRadioButton.setChecked(true);
      showPayStyle();
    }
    
    payDateText.setText(date);
    
    payWay = new OrderStatus(payWayCode, payWayName);
    payWayText.setText(payWay.getName());
    
    resource = new OrderStatus(resourceId, resourceName);
    resText.setText(resource.getName());
    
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
  
  private void selectResource(int resultCode, OrderStatus orderStatus) {
    Intent intent = new Intent(this, SelectListActivity.class);
    intent.putExtra("from", "keep_res");
    intent.putExtra("current", orderStatus);
    // Gives the resource picker the tour id.
    intent.putExtra("tourId", tour.getId());
    startActivityForResult(intent, resultCode);
  }
  
  private void showPayTypeDialog(final TextView text) {
    final List typeNames = new ArrayList();
    // Builds the dialog rows from typeCodes' keys.
    for (final Map.Entry entry : (Set<Map.Entry>) typeCodes.entrySet()) {
      final String key = (String) entry.getKey();
      typeNames.add(key);
    }
    
    final Dialog dialog = new Dialog(this, R.style.clubDialogStyle);
    dialog.setContentView(R.layout.select_club_dialog);
    ListView listView = (ListView) dialog.findViewById(R.id.lv_club);
    TextView tips = (TextView) dialog.findViewById(R.id.tv_tips);
    tips.setText("选择记账类别");
    
    listView.setAdapter(new ArrayAdapter(this, R.layout.txt_simple_list_item, typeNames));
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Maps the tapped row back to its name through the same list the adapter shows.
        String typeName = (String) typeNames.get(position);
        updateTypeView(text, typeName);
        dialog.dismiss();
      }
    });
    
    dialog.show();
  }
  
  void updateTypeView(TextView text, String typeName) {
    text.setText(typeName);
    // Only a name containing "公司" shows the resource row and its divider; any other name hides
    // both.
    if (typeName.contains("公司")) {
      resDivider.setVisibility(View.VISIBLE);
      resLayout.setVisibility(View.VISIBLE);
    } else {
      resDivider.setVisibility(View.GONE);
      resLayout.setVisibility(View.GONE);
    }
  }
  
  private void showDatePickerFor(TextView v, String selectedDate) {
    if (TextUtils.isEmpty(selectedDate)) {
      selectedDate = AppUtils.formatNow("yyyy-MM-dd");
    }
    
    // A shown month "03" becomes index 2, because DatePickerDialog counts months from 0; if the
    // text does not split into three parts, all three values stay 0.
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
