/*
 * Shows the details of one contact. The contact id arrives as an intent extra and is posted,
 * together with the stored guide token, to a server. The JSON reply fills a ContactsDetailBean,
 * and refreshView copies that bean into the screen's labels. onCreate sets the order of work: set
 * the layout, read the id, bind the views and title bar, then start the request. The network
 * callback later calls refreshView, which relies on those views already being bound. A retry tap
 * from the error state repeats loadData, and each certificate panel is only switched visible when
 * the reply carries that certificate type.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.bean.ContactsDetailBean;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Id of the contact to show. initExtra replaces it with the intent extra before any request is
     * built, and it is sent as the id form field.
     */
    private String contact_id = "";

    /*控件*/
    private TextView tv_phone;
    private TextView tv_fixed_phone;
    private TextView tv_weixin;
    private TextView tv_email;
    private TextView tv_sex;
    private TextView tv_birthday;
    private TextView tv_name;
    private TextView tv_nick_name;
    private TextView tv_qq;
    private TextView tv_emergency_contact;
    private TextView tv_emergency_contact_phone;
    /**
     * Panels for the three certificate kinds. refreshView only ever sets them VISIBLE, so a panel
     * with no matching certificate keeps whatever visibility the layout gives it.
     */
    private View identity_message_layout;
    private View passport_message_layout;
    private View other_message_layout;

    private TextView identity_order_visitor_identity_card_num;
    private TextView passport_order_visitor_e_name;
    private TextView passport_order_visitor_birth;
    private TextView passport_order_visitor_validity;
    private TextView passport_order_visitor_identity_card_num;
    private TextView other_order_visitor_e_name;
    private TextView other_order_visitor_birth;
    private TextView other_order_visitor_validity;
    private TextView other_order_visitor_identity_card_num;
    private TextView other_other_order_visitor_remark;

    /*数据*/
    private ContactsDetailBean contactsDetailBean;

    /**
     * The order matters. findViewById in initResource needs the layout set first, and loadData
     * needs contact_id from initExtra. The views must also be bound before the asynchronous reply
     * reaches refreshView.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_detail_layout);
        initExtra();
        initResource();
        loadData();
    }

    /**
     * Requires the starting intent to carry an extras bundle. If the bundle lacks the contact_id
     * key, getString returns null and the field becomes null.
     */
    private void initExtra(){
        contact_id = getIntent().getExtras().getString("contact_id");
    }

    /**
     * Builds a form with the token and the id, posts it, and on success parses the reply into a
     * fresh ContactsDetailBean. It is called from onCreate and again from onNetworkRetryClick, so
     * the token is read from PropertyConfig again on every attempt.
     */
    protected void loadData() {
        networkDataLoading();

        //构造请求表单参数
        HashMap<String, String> params = new HashMap<>();
        params.put("token", PropertyConfig.getGuideToken(ContactDetailActivity.this));
        params.put("id", contact_id);

        //定义请求地址
        String url = "https://api.tourguide.example/app/user/browse";
        RequestParams request_params = SKHttpRequest.getRequestParams(params);
        HttpUtils http = new HttpUtils();
        // The HTTP client retries a failed request up to three times before onFailure runs.
        http.configRequestRetryCount(3);
        http.send(HttpRequest.HttpMethod.POST, url, request_params,
                new RequestCallBack<String>() {

                    @Override public void onFailure(HttpException arg0, String arg1) {
                        networkDataErr();
                        UIHelper.showNetWorkFailureToast(ContactDetailActivity.this);//网络访问失败！
                    }

                    // networkDataSuccess runs as soon as any reply arrives, before parsing. If the
                    // body is malformed, the catch block switches the screen back to the error
                    // state.
                    @Override public void onSuccess(ResponseInfo<String> result) {
                        networkDataSuccess();
                        try {
                            // The body is parsed once for statusCode and again for data or info.
                            // Only 1 counts as success. Any other code shows the server's info
                            // text as a toast and leaves the screen as it was.
                            int statusCode = (new JSONObject(result.result)).getInt("statusCode");
                            if (1 == statusCode) {
                                contactsDetailBean = new ContactsDetailBean();
                                JSONObject dataJson = new JSONObject(result.result).getJSONObject("data");
                                // getString throws JSONException when a key is absent. A reply
                                // missing any one of these fields therefore drops into the catch
                                // block and nothing is shown, even though the earlier fields were
                                // read.
                                String qq = dataJson.getString("qq");
                                String emerName = dataJson.getString("emerName");
                                String address = dataJson.getString("address");
                                String gender = dataJson.getString("gender");
                                String mobile = dataJson.getString("mobile");
                                String telephone = dataJson.getString("telephone");
                                String aboardPlace = dataJson.getString("aboardPlace");
                                String remark = dataJson.getString("remark");
                                String type = dataJson.getString("type");
                                String emerPhone = dataJson.getString("emerPhone");
                                String relation = dataJson.getString("relation");
                                String realName = dataJson.getString("realName");
                                String nickname = dataJson.getString("nickname");
                                String id = dataJson.getString("id");
                                String email = dataJson.getString("email");

                                contactsDetailBean.setMobile(mobile);
                                contactsDetailBean.setTelephone(telephone);
                                contactsDetailBean.setAboardPlace(aboardPlace);
                                contactsDetailBean.setRemark(remark);
                                contactsDetailBean.setType(type);
                                contactsDetailBean.setEmerPhone(emerPhone);
                                contactsDetailBean.setRelation(relation);
                                contactsDetailBean.setQq(qq);
                                contactsDetailBean.setEmerName(emerName);
                                contactsDetailBean.setAddress(address);
                                contactsDetailBean.setGender(gender);
                                contactsDetailBean.setRealName(realName);
                                contactsDetailBean.setNickname(nickname);
                                contactsDetailBean.setId(id);
                                contactsDetailBean.setEmail(email);

                                // Each certificate is routed by its type field: 1 fills the
                                // identity slot, 2 the passport slot and 3 the other-certificate
                                // slot. Any other type is skipped, since the switch has no
                                // default. If two entries share a type, the later one is passed to
                                // the setter last. For example, types [2, 1] set both the passport
                                // and identity messages, and both panels become visible.
                                JSONArray certificates = dataJson.getJSONArray("certificates");
                                for (int i = 0; i < certificates.length(); i++) {
                                    int certificateType = certificates.getJSONObject(i).getInt("type");
                                    switch (certificateType) {
                                        case 1: //身份证
                                            // The inner-class instance is created through a
                                            // separate ContactsDetailBean and then stored on
                                            // contactsDetailBean by the setter.
                                            ContactsDetailBean.IDCardMsg iDCardMsg = new ContactsDetailBean().new IDCardMsg();
                                            iDCardMsg.num = certificates.getJSONObject(i).getString("no");
                                            contactsDetailBean.setiDCardMsg(iDCardMsg);
                                            break;
                                        case 2: //护照
                                            ContactsDetailBean.PassportMsg passportMsg = new ContactsDetailBean().new PassportMsg();
                                            passportMsg.birthday = certificates.getJSONObject(i).getString("birthday");
                                            passportMsg.pinyinFirstName = certificates.getJSONObject(i).getString("pinyinFirstName");
                                            passportMsg.no = certificates.getJSONObject(i).getString("no");
                                            passportMsg.expireDate = certificates.getJSONObject(i).getString("expireDate");
                                            passportMsg.pinyinLastName = certificates.getJSONObject(i).getString("pinyinLastName");
                                            contactsDetailBean.setPassportMsg(passportMsg);
                                            break;
                                        case 3: //其他证件
                                            ContactsDetailBean.OtherMsg otherMsg = new ContactsDetailBean().new OtherMsg();
                                            otherMsg.birthday = certificates.getJSONObject(i).getString("birthday");
                                            otherMsg.pinyinFirstName = certificates.getJSONObject(i).getString("pinyinFirstName");
                                            otherMsg.no = certificates.getJSONObject(i).getString("no");
                                            otherMsg.expireDate = certificates.getJSONObject(i).getString("expireDate");
                                            otherMsg.pinyinLastName = certificates.getJSONObject(i).getString("pinyinLastName");
                                            otherMsg.remark = certificates.getJSONObject(i).getString("remark");
                                            contactsDetailBean.setOtherMsg(otherMsg);
                                            break;
                                    }
                                }
                                // Runs only on the success branch, after every certificate is
                                // stored, so the panels see the complete set.
                                refreshView();
                            } else {
                                String info = (new JSONObject(result.result)).getString("info");
                                UIHelper.showToast(ContactDetailActivity.this, info, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            networkDataErr();
                            UIHelper.showNetWorkFailureToast(ContactDetailActivity.this);//网络访问失败！
                        }
                    }
                });
    }

    /**
     * Copies the bean into the labels, each prefixed with a fixed caption. Birthday and WeChat get
     * only their caption because the bean supplies no value for them, and both views are hidden in
     * initResource.
     */
    private void refreshView() {
        if(contactsDetailBean != null){
            ContactsDetailBean.IDCardMsg iDCardMsg = contactsDetailBean.getiDCardMsg();
            ContactsDetailBean.PassportMsg passportMsg = contactsDetailBean.getPassportMsg();
            ContactsDetailBean.OtherMsg otherMsg = contactsDetailBean.getOtherMsg();
            tv_name.setText("姓名:"+contactsDetailBean.getRealName());
            tv_nick_name.setText("昵称:"+contactsDetailBean.getNickname());
            tv_sex.setText("性别:"+contactsDetailBean.getGender());
            tv_birthday.setText("生日:");
            tv_phone.setText("手机:"+contactsDetailBean.getMobile());
            tv_fixed_phone.setText("固话:"+contactsDetailBean.getTelephone());
            tv_email.setText("email:"+contactsDetailBean.getEmail());
            tv_weixin.setText("微信号:");
            tv_qq.setText("QQ:"+contactsDetailBean.getQq());
            tv_emergency_contact.setText("紧急联系人:"+contactsDetailBean.getEmerName());
            tv_emergency_contact_phone.setText("紧急联系人电话:"+contactsDetailBean.getEmerPhone());

            // The four passport views are looked up again here, using the same ids already bound
            // in initResource.
            passport_order_visitor_e_name = (TextView) findViewById(R.id.passport_order_visitor_e_name);
            passport_order_visitor_birth = (TextView) findViewById(R.id.passport_order_visitor_birth);
            passport_order_visitor_validity = (TextView) findViewById(R.id.passport_order_visitor_validity);
            passport_order_visitor_identity_card_num = (TextView) findViewById(R.id.passport_order_visitor_identity_card_num);

            if(iDCardMsg != null){
                identity_message_layout.setVisibility(View.VISIBLE);
                identity_order_visitor_identity_card_num.setText("身份证号码:"+iDCardMsg.num);
            }

            if(passportMsg != null){
                passport_message_layout.setVisibility(View.VISIBLE);
                // The English name is shown as first name, a dot, then last name. For example,
                // pinyinFirstName FIRST and pinyinLastName LAST give 英文名:FIRST.LAST; the
                // other-certificate panel uses the same format.
                passport_order_visitor_e_name.setText("英文名:"+passportMsg.pinyinFirstName+"."+passportMsg.pinyinLastName);
                passport_order_visitor_birth.setText("出身日期:"+passportMsg.birthday);
                passport_order_visitor_validity.setText("护照有效期:"+passportMsg.expireDate);
                passport_order_visitor_identity_card_num.setText("护照号码:"+passportMsg.no);
            }

            if(otherMsg != null){
                other_message_layout.setVisibility(View.VISIBLE);
                other_order_visitor_e_name.setText("英文名:"+otherMsg.pinyinFirstName+"."+otherMsg.pinyinLastName);
                other_order_visitor_birth.setText("出身日期:"+otherMsg.birthday);
                other_order_visitor_validity.setText("证件有效期:"+otherMsg.expireDate);
                other_order_visitor_identity_card_num.setText("证件号码:"+otherMsg.no);
                // Unlike the other captions, the remark caption has no colon, so the remark text
                // follows it directly.
                other_other_order_visitor_remark.setText("备注"+otherMsg.remark);
            }
        }

    }

    /**
     * A retry tapped from the network error state reruns the whole request with a freshly built
     * form.
     */
    @Override protected void onNetworkRetryClick() {
        loadData();
    }

    /**
     * Binds every label and panel once, before any reply can arrive. tv_back and tv_title are
     * inherited fields and are used here only after initTitleResource has run.
     */
    @Override protected void initResource() {
        initTitleResource();
        initNetworkResource();
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birthday= (TextView) findViewById(R.id.tv_birthday);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_fixed_phone = (TextView) findViewById(R.id.tv_fixed_phone);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_weixin = (TextView) findViewById(R.id.tv_weixin);
        tv_qq = (TextView) findViewById(R.id.tv_qq);
        tv_emergency_contact = (TextView) findViewById(R.id.tv_emergency_contact);
        tv_emergency_contact_phone = (TextView) findViewById(R.id.tv_emergency_contact_phone);
        identity_message_layout = findViewById(R.id.identity_message_layout);
        passport_message_layout = findViewById(R.id.passport_message_layout);
        other_message_layout = findViewById(R.id.other_message_layout);
        identity_order_visitor_identity_card_num = (TextView) findViewById(R.id.identity_order_visitor_identity_card_num);
        passport_order_visitor_e_name = (TextView) findViewById(R.id.passport_order_visitor_e_name);
        passport_order_visitor_birth = (TextView) findViewById(R.id.passport_order_visitor_birth);
        passport_order_visitor_validity = (TextView) findViewById(R.id.passport_order_visitor_validity);
        passport_order_visitor_identity_card_num = (TextView) findViewById(R.id.passport_order_visitor_identity_card_num);
        other_order_visitor_e_name = (TextView) findViewById(R.id.other_order_visitor_e_name);
        other_order_visitor_birth = (TextView) findViewById(R.id.other_order_visitor_birth);
        other_order_visitor_validity = (TextView) findViewById(R.id.other_order_visitor_validity);
        other_order_visitor_identity_card_num = (TextView) findViewById(R.id.other_order_visitor_identity_card_num);
        other_other_order_visitor_remark = (TextView) findViewById(R.id.other_other_order_visitor_remark);

        // The birthday and WeChat lines stay hidden; refreshView still sets their captions.
        tv_birthday.setVisibility(View.GONE);
        tv_weixin.setVisibility(View.GONE);
        tv_back.setVisibility(View.VISIBLE);
        tv_title.setText("人员详情");
        tv_back.setOnClickListener(this);
    }

    /**
     * Only the back button is handled, and it closes the activity. Clicks from other views fall
     * through the switch with no effect.
     */
    @Override public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
