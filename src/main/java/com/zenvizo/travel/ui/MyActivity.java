/*
 * Shows the signed-in user's profile page: name, club title and avatar, plus entries that open the
 * settings, feedback, common contacts, about and profile edit screens. initView prepares the
 * avatar loader and requests the latest user data, which ProfileLoadCallback handles. showProfile
 * reads name, site title and head from TravelPrefs, so it shows whatever was last stored there.
 * Returning from any activity started here redraws the profile from those stored values.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.widget.RoundImageView;

import bitmap.ImageSize;
import com.lidroid.xutils.HttpUtils;
import toolkit.ImageLoader;
import toolkit.ViewInjector;
import annotation.ViewId;
import app.model.UserInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.RequestParams;
import app.session.TravelPrefs;
import app.util.DensityUtil;
import app.util.RequestSigner;

import java.util.HashMap;

public class MyActivity extends BaseActivity implements View.OnClickListener{

    @ViewId(id= R.id.iv_person_pic)
    private RoundImageView avatarView;
    @ViewId(id = R.id.tv_person_name)
    private TextView nameText;
    @ViewId(id = R.id.tv_person_club_name)
    private TextView clubNameText;
    @ViewId(id = R.id.tv_common_traveller)
    private TextView commonTravellerText;
    @ViewId(id = R.id.tv_my_set)
    private TextView settingsText;
    @ViewId(id = R.id.tv_about)
    private TextView aboutText;
    @ViewId(id = R.id.tv_feedback_information)
    private TextView feedbackText;
    @ViewId(id = R.id.rl_person_msg)
    private View personMsgLayout;
    /**
     * Null until setupAvatarLoader runs, so that method must come before any call to showProfile.
     */
    private ImageLoader avatarLoader = null;

    private void setupAvatarLoader() {
        avatarLoader = new ImageLoader(this);
        // RGB_565 uses two bytes per pixel instead of the four of ARGB_8888. The default portrait
        // serves both while loading and on failure.
        avatarLoader.setBitmapConfig(Bitmap.Config.RGB_565);
        avatarLoader.setLoadingImage(R.drawable.default_head_portrait);
        avatarLoader.setLoadFailedImage(R.drawable.default_head_portrait);
        int width = DensityUtil.dip2px(MyActivity.this, 100.0F);
        int height = DensityUtil.dip2px(MyActivity.this, 100.0F);
        // The same 100 dp value is converted for width and height, giving a square size limit.
        avatarLoader.setMaxSize(new ImageSize(width, height));
    }


    /**
     * The request carries the token and user id from TravelPrefs, and ProfileLoadCallback receives
     * this activity.
     */
    private void loadProfile(){
        showLoading();
        HashMap paramsMap = new HashMap();
        paramsMap.put("token", TravelPrefs.getToken(MyActivity.this));
        paramsMap.put("id",TravelPrefs.getId(MyActivity.this));
        paramsMap.put("version","pea");
        RequestParams params = RequestSigner.buildParams(paramsMap);
        HttpUtils httpClient = new HttpUtils();
        httpClient.send(HttpRequest.HttpMethod.POST,AppConstants.ApiUrls.USER_LATEST_GET_URL, params, new ProfileLoadCallback(this));
    }


    final void showProfile() {
        nameText.setText(TravelPrefs.getNickName(this));
        clubNameText.setText(TravelPrefs.getSiteTitle(this));
        String head = TravelPrefs.getHead(this);
        // The head URL is set as the view's tag before display is called.
        avatarView.setTag(head);
        avatarLoader.display(avatarView, head,new MyImageLoadingListener(this));
    }

    final void reload() {
        showError();
    }


    private void openSettings(){
        Intent intent = new Intent(MyActivity.this,SetActivity.class);
        startActivity(intent);
    }

    private void openFeedback(){
        Intent intent = new Intent(MyActivity.this,FeedbackInfoActivity.class);
        startActivity(intent);
    }

    private void openCommonContacts(){
        Intent intent = new Intent(MyActivity.this,CommonContactsActivity.class);
        intent.putExtra("from","my");
        startActivity(intent);
    }

    private void openAbout(){
        Intent intent  = new Intent(MyActivity.this,AboutActivity.class);
        startActivity(intent);
    }

    private void openMsgEdit(){
        Intent intent  = new Intent(MyActivity.this,MyMsgActivity.class);
        // The result arrives in onActivityResult, which redraws the profile.
        startActivityForResult(intent,REQUEST_MSG_EDIT);
    }


    @Override
    protected void loadData() {
        loadProfile();
    }

    /**
     * Stores seven fields, replacing the saved token. It writes neither head nor id, so
     * showProfile keeps the stored avatar.
     */
    public void saveUserInfo(UserInfo users) {
        TravelPrefs.setGender(this,users.getGender());
        TravelPrefs.setSiteTitle(this,users.getSiteTitle());
        TravelPrefs.setNickName(this,users.getNickName());
        TravelPrefs.setRealName(this,users.getRealName());
        TravelPrefs.setTel(this, users.getTel());
        TravelPrefs.setToken(this, users.getToken());
        TravelPrefs.setRole(this,users.getRole());
    }

    @Override
    protected void initView() {
        ViewInjector.inject(this);
        setDefaultStatusBar();
        bindTitleViews();
        bindNetworkViews();
        setupAvatarLoader();
        // Called here as well as from loadData.
        loadProfile();
        titleView.setText("我的");
        backButton.setOnClickListener(this);
        personMsgLayout.setOnClickListener(this);
        commonTravellerText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        settingsText.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any request code and result, including a cancelled edit, and redraws from
        // TravelPrefs without a new request.
        super.onActivityResult(requestCode, resultCode, data);
        showProfile();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.rl_person_msg:
                //个人信息
                openMsgEdit();
                break;
            case R.id.tv_common_traveller:
                //常用联系人
                openCommonContacts();

                break;
            case R.id.tv_about:
                openAbout();
                break;
            case R.id.tv_feedback_information:
                openFeedback();
                break;
            case R.id.tv_my_set:
                openSettings();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_layout);
        initView();
    }

    /**
     * Request code used only by openMsgEdit.
     */
    private static final int REQUEST_MSG_EDIT= 3001;

}
