/*
 * Lets the user type feedback and posts it, with the token, the "android" channel and a signature,
 * to FEEDBACK_MANAGE_URL. FeedbackSubmitRequestCallback handles the reply.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import annotation.ViewId;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import app.session.TravelPrefs;
import app.util.AppUtils;
import app.util.RequestSigner;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;

import java.util.HashMap;

public class FeedbackInfoActivity extends BaseActivity implements View.OnClickListener {
    @ViewId(id = R.id.tv_commit)
    private TextView commitButton;

    @ViewId(id = R.id.ed_info)
    private EditText infoEdit;

    private void submitFeedback() {
        //提交意见反馈操作
        String content = infoEdit.getText().toString();

        // Empty text is rejected with a toast and no request is sent. Whitespace-only text still
        // passes this check.
        if (TextUtils.isEmpty(content)) {
            AppUtils.showToast(this, "意见不能为空");
        } else {
            // Shows progress before the request starts.
            showProgressDialog("正在提交").show();

            HashMap map = new HashMap();
            map.put("token", TravelPrefs.getToken(this));
            map.put("content", content);
            map.put("feedbackChannel", "android");
            // sign is computed over token, content and channel only. version is added afterwards
            // and is not covered.
            map.put("sign", RequestSigner.sign(map));
            map.put("version", "pea");

            // buildParams converts the full map, including sign and version, into request params.
            RequestParams rp = RequestSigner.buildParams(map);

            new HttpUtils().send(HttpRequest.HttpMethod.POST,
                    AppConstants.ApiUrls.FEEDBACK_MANAGE_URL, rp, new FeedbackSubmitRequestCallback(this));
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        // Injection must come before every use of the annotated views.
        ViewInjector.inject(this);
        setDefaultStatusBar();

        bindTitleViews();
        titleView.setText("意见反馈");

        backButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                submitFeedback();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_info_layout);

        initView();
    }
}
