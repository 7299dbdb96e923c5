/*
 * Screen for adding photos and a remark to an existing resource, identified by the "resourceId"
 * extra. Photos come from the gallery or the camera. Each photo is added to identity_card_list at
 * once, and an AsyHandler writes a compressed copy in the background. Deleting a photo removes it
 * and has another AsyHandler delete its compressed file; both sides lock the list, so a
 * compression that finishes after the deletion discards its output. On submit, photos and remark
 * go to UpLoadPicManager under one shared key and the screen closes without waiting; a remark
 * without photos is posted directly, and the screen closes only when the server accepts it.
 */
package com.zenvizo.travel.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.AppConfig;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.CertificatePhotoAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.bean.CertificatePhotoBean;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.manager.UpLoadPicManager;
import com.zenvizo.travel.util.BitmapUtil;
import com.zenvizo.travel.util.DeviceInfo;
import com.zenvizo.travel.util.FileUtil;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;
import app.session.FlagHolder;
import com.zenvizo.travel.widget.ScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补充资源Activity
 */
public class SupplementResActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Path of the photo being taken or last picked. It is set before the camera starts and read
     * when the camera returns, so it is saved in onSaveInstanceState and restored in onCreate in
     * case the activity is recreated in between.
     */
    private String IMG_PATH = "";
    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    private static final int PHOTO_CAMERA_TAKE_WITH_DATA = 3000; // 从相机中获取图像
    private static final int PHOTO_PICKED_WITH_DATA = 4000; // 从相册中获取数据
    private EditText ed_remark;
    private ScrollGridView gv_pic;
    private CertificatePhotoAdapter identity_card_adapter;
    /**
     * Photos shown in the grid; AsyHandler background threads also touch this list, so removal and
     * the compressed-path update both lock on it.
     */
    private ArrayList<CertificatePhotoBean> identity_card_list = new ArrayList<CertificatePhotoBean>();
    private TextView tv_res_add;
    /**
     * Id of the resource being supplemented; it is sent with a remark-only post and stamped on
     * every photo at submit.
     */
    private String resourceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supplement_res_layout);
        // Restores only a non-null saved path; otherwise the field keeps its "" default.
        if (savedInstanceState != null && savedInstanceState.getString("img_path") != null) {
            IMG_PATH = savedInstanceState.getString("img_path");
        }
        initExtra();
        initResource();
        initAdapter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("img_path", IMG_PATH);
    }

    private void initExtra() {
        Bundle bundle = getIntent().getExtras();
        // Requires extras on the launching Intent.
        resourceId = bundle.getString("resourceId");
    }

    private void initAdapter() {
        identity_card_adapter = new CertificatePhotoAdapter(this, identity_card_list);
        gv_pic.setAdapter(identity_card_adapter);
        gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a click at the index equal to the photo count, one past the last photo,
                // opens the source dialog; clicks on existing photos do nothing.
                if (position == identity_card_list.size()) {
                    photoSourceDialog();
                }
            }
        });
        identity_card_adapter.setOnDeleClickListener(new CertificatePhotoAdapter.OnDeleClickListener() {
            @Override
            public void setOnDeleClick(int position) {
                String compress_url;
                // This lock pairs with the one in saveBitmapIntoLocalFolder: once the bean has
                // left the list, a compression still running deletes its own output instead of
                // recording it. If compression has not finished, compress_url has no path yet and
                // the delete task skips it.
                synchronized (identity_card_list) {
                    compress_url = identity_card_list.get(position).getCompressUrl();
                    identity_card_list.remove(position);
                }
                // Deletion runs off the UI thread, and the grid is redrawn right away without
                // waiting for it.
                new AsyHandler(compress_url, 1).execute();
                identity_card_adapter.notifyDataSetChanged();
            }
        });
    }

    private void photoSourceDialog() {
        final Dialog dialog = new Dialog(this, R.style.photoDialogStyle);
        dialog.setContentView(R.layout.select_photo_dialog);
        dialog.show();
        dialog.findViewById(R.id.tv_choose_from_albums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
                getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
                getAlbum.setType("image/*");
                startActivityForResult(getAlbum, PHOTO_PICKED_WITH_DATA);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceInfo.isIntentAvailable(SupplementResActivity.this, MediaStore.ACTION_IMAGE_CAPTURE)) {
                    boolean isHaveSD = DeviceInfo.isSDCardAvailable();
                    if (isHaveSD) {
                        // A random file name per shot gives each photo its own file; the camera
                        // writes the full image to that file through EXTRA_OUTPUT.
                        String img_name = UUID.randomUUID() + ".jpg";
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileUtil.getTakeNewPhotoFile(AppConfig.FILEPATH.IMG_PATH, img_name)));
                        // Stored before launching so onActivityResult knows where the camera wrote
                        // the image; the data Intent is not read for camera results.
                        IMG_PATH = AppConfig.FILEPATH.IMG_PATH + File.separator + img_name;
                        startActivityForResult(intent, PHOTO_CAMERA_TAKE_WITH_DATA);
                    } else {
                        Toast.makeText(SupplementResActivity.this, "sdcard不可使用~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(SupplementResActivity.this, "请检查是否存在相机~", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Tapping the dialog's root view outside its options also closes it.
        dialog.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onNetworkRetryClick() {

    }

    @Override
    protected void initResource() {
        initTitleResource();
        gv_pic = (ScrollGridView) findViewById(R.id.gv_pic);
        ed_remark = (EditText) findViewById(R.id.ed_remark);
        tv_res_add = (TextView) findViewById(R.id.tv_res_add);
        tv_back.setVisibility(View.VISIBLE);
        tv_title.setText("补充资源");
        tv_back.setOnClickListener(this);
        tv_res_add.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results add nothing.
        if (resultCode == RESULT_OK) { // 如果返回成功
            switch (requestCode) {
                case PHOTO_CAMERA_TAKE_WITH_DATA:
                    addPhoto(IMG_PATH);
                    break;
                case PHOTO_PICKED_WITH_DATA:
                    Uri img_uri = data.getData();
                    // Gallery results arrive as a content Uri; DeviceInfo turns it into a file
                    // path, which then takes the same route as a camera photo.
                    IMG_PATH = DeviceInfo.getImageAbsolutePath(img_uri, this);
                    addPhoto(IMG_PATH);
                    break;
                default:
                    break;
            }
        }
    }

    private void addPhoto(String localPath) {
        // The bean is shown at once with only its local path; its compressed path is filled in
        // later by the background task, and only if the bean is still in the list by then.
        CertificatePhotoBean photoBean = new CertificatePhotoBean();
        photoBean.setLocalUrl(localPath);
        identity_card_list.add(photoBean);
        identity_card_adapter.notifyDataSetChanged();
        // 异步存储图片缩略图
        new AsyHandler(photoBean, 0).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_res_add:
                commit();
                break;
            case R.id.tv_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    private void commit() {
        // At least one of photos or remark is required; a remark alone is enough.
        if (identity_card_list.size() == 0
                && TextUtils.isEmpty(ed_remark.getText().toString())) {
            UIHelper.showToast(this, "图片备注不能同时为空", Toast.LENGTH_SHORT);
        } else {
            if (identity_card_list.size() != 0) {// 有图片时交给上传管理器处理
                // One key per submit ties every photo to the remark given to UpLoadPicManager
                // under the same key. For example, three photos all get the same uukey, this
                // resourceId and type 1.
                String uukey = UUID.randomUUID().toString();
                for (int i = 0; i < identity_card_list.size(); i++) {
                    identity_card_list.get(i).setUukey(uukey);
                    identity_card_list.get(i).setCertificateId(resourceId);
                    identity_card_list.get(i).setType(1);
                }
                FlagHolder.getInstance().setThirdFlag(false);
                UpLoadPicManager.getInstance().addComment(uukey, ed_remark.getText().toString());
                UpLoadPicManager.getInstance().addAllCertificatePhoto(identity_card_list, PropertyConfig.getGuideToken(this));
                UIHelper.showToast(this, "正在添加资源", Toast.LENGTH_SHORT);
                // Finishes right after the hand-off, so the upload's outcome is not shown on this
                // screen.
                finish();
            } else {// 仅有备注时直接提交
                commitRemark();
            }
        }
    }

    private void commitRemark() {
        getDialogInstance().setTips("正在上传资源").show();
        String url = "https://api.travel-guide.example/app/resource/append/save";
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("token", PropertyConfig.getGuideToken(this));
        hashMap.put("resourceId", resourceId);
        // pictures is sent empty because this path is taken only when there are no photos.
        hashMap.put("pictures", "");
        hashMap.put("content", ed_remark.getText().toString());
        RequestParams params = SKHttpRequest.getRequestParams(hashMap);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException dbException, String s) {
                // The progress dialog is hidden on every callback path before the outcome is
                // shown.
                getDialogInstance().hide();
                UIHelper.showNetWorkFailureToast(SupplementResActivity.this);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                getDialogInstance().hide();
                try {
                    int state = new JSONObject(responseInfo.result).getInt("statusCode");
                    // A statusCode of 1 closes the screen; any other status keeps it open and
                    // shows the server's info text.
                    if (1 == state) {
                        UIHelper.showToast(SupplementResActivity.this, "上传成功", Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        String msg = new JSONObject(responseInfo.result).getString("info");
                        UIHelper.showToast(SupplementResActivity.this, msg, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UIHelper.showNetWorkFailureToast(SupplementResActivity.this);
                }
            }
        });
    }

    /**
     * 从本地文件中删除文件
     *
     * @param url
     */
    private void deleFileFromLocalFolder(String url) {
        // Null or empty paths are skipped, which covers a photo deleted before its compressed copy
        // was written.
        if (!TextUtils.isEmpty(url)) {
            FileUtil.deleteFile(url);
        }
    }

    /**
     * 将Bitmap存储到创建到本地文件夹
     *
     * @param bean
     */
    private void saveBitmapIntoLocalFolder(CertificatePhotoBean bean) {
        // Exits early, without taking the lock, when the photo was already deleted before this
        // task ran.
        if (bean != null && identity_card_list.contains(bean)) {
            String srcUrl = bean.getLocalUrl();
            if (!TextUtils.isEmpty(srcUrl)) {
                // Decoding and saving run outside the lock, so removals on the UI thread do not
                // wait on the file work.
                Bitmap bmp = BitmapUtil.readBitmapFromSdCard(srcUrl, 800, 800);
                // The COMPRESS_ prefix plus a random UUID keeps each compressed copy apart from
                // the originals and from the other copies.
                String img_name = "COMPRESS_" + UUID.randomUUID() + ".jpg";
                String storePath = FileUtil.getTakeNewPhotoFilePath(AppConfig.FILEPATH.IMG_COMPRESS_PATH, img_name);
                BitmapUtil.saveBitmapToSDCard(bmp, storePath);
                // Re-checks under the lock: if the photo was removed during compression, its
                // delete task had no path to remove, so the file just written is deleted here
                // instead.
                synchronized (identity_card_list) {
                    if (bean != null && identity_card_list.contains(bean)) {
                        bean.setCompressUrl(storePath);
                    } else {
                        deleFileFromLocalFolder(storePath);
                    }
                }
                // Frees the decoded bitmap once it has been saved; a null decode result is
                // skipped.
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
        }
    }

    /**
     * 异步保存压缩后的图片或删除本地文件
     */
    class AsyHandler extends AsyncTask<Object, Object, Object> {

        /**
         * Only one of bean or url is set, matching the constructor used, and type picks which one
         * doInBackground reads.
         */
        private CertificatePhotoBean bean;
        private int type;
        private String url;

        public AsyHandler(CertificatePhotoBean bean, int type) {
            this.bean = bean;
            this.type = type;
        }

        public AsyHandler(String url, int type) {
            this.url = url;
            this.type = type;
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // Type 0 writes the compressed copy of bean and type 1 deletes the file at url.
                // Any exception is swallowed, and the task returns null with no onPostExecute.
                if (type == 0) {
                    saveBitmapIntoLocalFolder(bean);
                } else if (1 == type) {
                    deleFileFromLocalFolder(url);
                }
            } catch (Exception e) {
            }
            return null;
        }
    }
}
