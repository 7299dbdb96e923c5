/*
 * Collects a review of a resource made of a 1–5 star score, a remark and up to 9 photos, and
 * submits it. Picked images come back through onActivityResult and are compressed one at a time on
 * a single-thread executor by CommentCompressTask. A review without photos is posted directly by
 * submitComment. With photos, an expired cached value first triggers submitResourceData; otherwise
 * UploadPhotoService receives the photos and comment and the screen closes at once. Small listener
 * objects given this activity route photo and dialog actions back into it.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import annotation.ViewId;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import com.lidroid.xutils.http.RequestParams;
import app.model.PhotoComment;
import app.model.Traveller;
import com.lidroid.xutils.http.client.HttpRequest;
import app.session.TimedValueCache;
import app.session.TravelPrefs;
import app.util.AppUtils;
import app.util.RequestSigner;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.ResCommentAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.service.UploadPhotoService;
import com.zenvizo.travel.widget.ConfirmDialog;
import com.zenvizo.travel.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code matched in onActivityResult to recognise the image selector's result.
     */
    private static final int REQUEST_IMAGE_PICK = 3006;

    @ViewId(id = R.id.iv_start1)
    private ImageView star1;

    @ViewId(id = R.id.iv_start2)
    private ImageView star2;

    @ViewId(id = R.id.iv_start3)
    private ImageView star3;

    @ViewId(id = R.id.iv_start4)
    private ImageView star4;

    @ViewId(id = R.id.iv_start5)
    private ImageView star5;

    @ViewId(id = R.id.iv_add)
    private ImageView addButton;

    @ViewId(id = R.id.hlv_pic)
    private HorizontalListView picList;

    @ViewId(id = R.id.ed_remark)
    private EditText remarkEdit;

    @ViewId(id = R.id.tv_sure)
    private TextView submitText;

    ResCommentAdapter photoAdapter;
    /**
     * Selected photos as Traveller objects. getIdNumber supplies what the photo browser shows, and
     * the list's size caps selection at 9.
     */
    ArrayList photos = new ArrayList();

    private String resId;

    /**
     * Star score from 0 (unset) to 5, changed only by the star clicks.
     */
    private int score;

    //判断是否有添加
    private void addPhotos(ArrayList images) {
        // The progress dialog appears only when at least one image arrived.
        if (images.size() > 0) {
            showProgressDialog("正在添加图片").show();
        }

        // A single thread runs the tasks in submission order, so images are compressed one after
        // another.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        ArrayList resources = new ArrayList();

        //要实例化的任务
        for (int i = 0; i < images.size(); i++) {
            Runnable task = new CommentCompressTask(this, images, i, resources);
            executor.execute(task);
        }
        // shutdown lets the queued tasks finish but accepts no new ones.
        executor.shutdown();
    }

    //打开图片浏览界面
    final void openPhotoBrowser(int index) {
        ArrayList images = new ArrayList();
        // Builds the list in the same order as photos, so index points at the tapped photo.
        for (int i = 0; i < photos.size(); i++) {
            images.add(((Traveller)photos.get(i)).getIdNumber());
        }

        Intent intent = new Intent(this, PhotoBrowseActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("pics", images);

        startActivity(intent);
    }

    //确认删除图片
    final void confirmDeletePhoto(final int index) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitleText("提示").setMessage("是否删除此图片?").setCancelListener(new CommentDismissListener(this, confirmDialog))
                .setConfirmListener(new CommentRemoveListener(this, index, confirmDialog));
        confirmDialog.show();
    }

    //显示已添加过的图片
    private void setupPhotoList() {
        photoAdapter = new ResCommentAdapter(this, photos);
        picList.setAdapter(photoAdapter);

        photoAdapter.setDeleteListener(new CommentSelectListener(this));

        picList.setOnItemClickListener(new CommentItemClickListener(this));
    }

    //更新星级显示
    private void updateStars() {
        ImageView[] stars = {
                star1, star2,
                star3, star4,
                star5
        };

        for (int i = 0; i < stars.length; i++) {
            // Lights the first score stars: score 3 selects indices 0, 1 and 2 and clears 3 and 4.
            stars[i].setImageResource(i < score ? R.drawable.start_select
                    : R.drawable.start_unselect);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        ViewInjector.inject(this);
        setDefaultStatusBar();

        bindTitleViews();
        loadResId();
        setupPhotoList();

        titleView.setText("我要评价");

        backButton.setOnClickListener(this);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        addButton.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }

    //提交数据完成,关闭界面
    public void finishWithResult() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    //读取选择图片界面的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the selector's successful result. getExtras() and the "images" list must be
        // present, since addPhotos reads the list's size.
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_PICK) {
            if (data != null) {
                ArrayList images = (ArrayList) data.getExtras().get("images");
                addPhotos(images);
            }
        }
    }

    //读取资源id
    private void loadResId() {
        resId = getIntent().getExtras().getString("resId");
    }

    //提交评论信息
    private void submitComment() {
        HashMap map = new HashMap();
        map.put("token", TravelPrefs.getToken(this));
        map.put("resourceId", resId);
        map.put("content", remarkEdit.getText().toString());
        // The score is sent as text, where "0" means no star was chosen.
        map.put("star", "" + score);
        map.put("version", "pea");

        // buildParams turns the map into request params, and the reply goes to
        // CommentSubmitCallback.
        RequestParams rp = RequestSigner.buildParams(map);

        showProgressDialog("正在提交").show();

        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                AppConstants.ApiUrls.RESOURCE_APPEND_SAVE_URL, rp, new CommentSubmitCallback(this));
    }

    private void validateAndSubmit() {
        // Rejects the review only when score, photos and remark are all empty, so any one of them
        // is enough to proceed. With photos, an expired cached value is refreshed first through
        // submitResourceData. Otherwise the upload starts in the background and the screen closes
        // without waiting.
        if (score == 0 && photos.size() == 0 && TextUtils.isEmpty(remarkEdit.getText().toString())) {
            AppUtils.showToast(this, "评分、补充照片、评论不能同时为空");
        } else if (photos.size() > 0) {
            //需要上传图片
            if (TimedValueCache.getInstance().isInfoExpired()) {
                submitResourceData();
            } else {
                uploadPhotosInBackground();
                finishWithResult();
            }
        } else {
            submitComment();
        }
    }

    //提交资源数据
    final void submitResourceData() {
        showProgressDialog("正在提交数据").show();

        HashMap map = new HashMap();
        map.put("token", TravelPrefs.getToken(this));
        // The signature covers only the token, because type and version are added after sign is
        // computed.
        map.put("sign", RequestSigner.sign(map));
        map.put("type", "resource");
        map.put("version", "pea");

        RequestParams rp = RequestSigner.buildParams(map);

        // The token request is configured with a retry count of 3, and its outcome goes to
        // CommentUploadCallback.
        new HttpUtils().configRequestRetryCount(3).send(HttpRequest.HttpMethod.POST,
                AppConstants.ApiUrls.RESOURCE_TOKEN_GET_URL, rp, new CommentUploadCallback(this));
    }

    //上传图片在后台
    final void uploadPhotosInBackground() {
        //设置相同的图片列表标识符
        String picToken = UUID.randomUUID().toString();

        // Every photo gets the same random UUID, which the comment also carries, tying the batch
        // to one review.
        for (int i = 0; i < photos.size(); i++) {
            ((Traveller)photos.get(i)).setPhone(picToken);
        }

        PhotoComment comment = new PhotoComment(resId, remarkEdit.getText().toString(),
                "" + score, picToken);

        //后台上传图片服务
        Intent intent = new Intent(this, UploadPhotoService.class);
        // The "picToken" extra carries the cached value from TimedValueCache, not the UUID above.
        intent.putExtra("picToken", TimedValueCache.getInstance().getInfo());
        intent.putExtra("list", photos);
        intent.putExtra("type", "addres");
        intent.putExtra("comment", comment);

        startService(intent);

        AppUtils.showToast(this, "图片后台上传中");
    }

    //显示重试
    final void showRetryDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText("提示").setMessage("提交数据失败,重新重试?").setCancelListener(new CommentCancelListener(this, dialog))
                .setConfirmListener(new CommentConfirmListener(this, dialog));
        dialog.show();
    }

    //打开相册
    private void openImageSelector() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // Asks for at most the remaining slots: with 4 photos attached, the selector allows 5
        // more.
        intent.putExtra("max_count", 9 - photos.size());
        intent.putExtra("model", false);

        startActivityForResult(intent, REQUEST_IMAGE_PICK);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_add:
                // Opens the selector only while fewer than 9 photos are attached.
                if (9 > photos.size()) {
                    openImageSelector();
                } else {
                    AppUtils.showToast(this, "最多添加9张照片");
                }
                break;
            case R.id.iv_start1:
                score = 1;
                updateStars();
                break;
            case R.id.iv_start2:
                score = 2;
                updateStars();
                break;
            case R.id.iv_start3:
                score = 3;
                updateStars();
                break;
            case R.id.iv_start4:
                score = 4;
                updateStars();
                break;
            case R.id.iv_start5:
                score = 5;
                updateStars();
                break;
            case R.id.tv_sure:
                validateAndSubmit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.res_comment_layout);

        initView();
    }
}
