/*
 * Lets the user pick photos from the device's image library, or take a new one with the camera,
 * and returns the choice to the hosting Activity as its result. onViewCreated injects the views
 * and builds both adapters over the fragment's own folders, images and selectedImages lists.
 * onActivityCreated then starts LoadImagesTask. That task reads thumbnails and images from
 * MediaStore on a worker thread and groups the images by parent directory, with an all-images
 * group placed first. Its onPostExecute fills the shared lists in place and notifies the adapters.
 * Tapping the done button, or taking a photo, ends the Activity with the selection.
 */
package com.zenvizo.travel.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.FolderListAdapter;
import com.zenvizo.travel.adapter.ImageListAdapter;
import com.zenvizo.travel.base.BaseFragment;

import toolkit.ViewInjector;
import annotation.ViewId;
import app.model.Photo;
import app.model.SearchResult;
import app.util.DensityUtil;
import app.util.FileUtils;
import app.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class MultiImageSelectorFragment extends BaseFragment  implements View.OnClickListener {

    ImageListAdapter imageAdapter;
    FolderListAdapter folderAdapter;

    @ViewId(id = R.id.multi_image_grid)
    GridView imageGrid;
    @ViewId(id = R.id.rl_bottom)
    private View bottomBar;
    @ViewId(id = R.id.tv_select)
    TextView selectText;
    @ViewId(id = R.id.tv_timeline)
    TextView timelineText;
    int pendingCount;
    /**
     * Column count handed to the grid in setupViews.
     */
    private final int columnCount = 3;

    /* 文件夹列表 */
    @ViewId(id = R.id.lv_select)
    ListView folderListView;

    /* 请求加载系统照相机 */
    private static final int REQUEST_IMAGE_CAPTURE = 3000;

    /**
     * Default cap on selections. readIntentExtras replaces it with the max_count extra, and it is
     * the denominator of the done button label.
     */
    int maxCount = 9;
    /**
     * Read from the model extra. When true, the grid's check marks are hidden and a captured photo
     * is returned alone as a path.
     */
    boolean singleMode = false;


    /* 文件夹集合 */
    ArrayList folders = new ArrayList();
    /* 图片集合 */
    List images = new ArrayList();

    /* 结果集合 */
    ArrayList selectedImages = new ArrayList();

    /**
     * Used only in onPostExecute, to reorder images after loading.
     */
    Comparator imageComparator = new PhotoDateComparator(this);

    /*照片路径*/
    private String capturePath = "";

    /**
     * 显示系统相机拍照
     */
    final void captureImage() {
        //检查是否存在相机
        if (!DensityUtil.isIntentAvailable(getActivity(), MediaStore.ACTION_IMAGE_CAPTURE)) {
            //没有相机
            Toast.makeText(getActivity(), "请检查是否存在相机~", Toast.LENGTH_SHORT).show();
            // Both checks show a toast and return before any file is created, so capturePath keeps
            // its previous value.
            return;
        }
        //存在相机
        if (!DensityUtil.isSdcardAvailable()) {
            Toast.makeText(getActivity(), "sdcard不可使用~", Toast.LENGTH_SHORT).show();
            return;
        }

        //生成随机文件名称
        String fileName = UUID.randomUUID() + ".jpg";
        Intent takePhoto = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        // The target file is created in PHOTO_DIR before the camera starts, and its Uri is passed
        // as EXTRA_OUTPUT so the camera writes the full image to that file.
        File imageFile = FileUtils.createFile(AppConstants.PHOTO_DIR, fileName);
        takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        // Rebuilt from the same directory and name, for example PHOTO_DIR, a separator, a random
        // UUID and .jpg. onActivityResult reads it when the camera returns.
        capturePath = AppConstants.PHOTO_DIR + File.separator + fileName;
        startActivityForResult(takePhoto, REQUEST_IMAGE_CAPTURE);
    }


    /**
     * 通知选择的图片数量变化
     */
    final void updateDoneButton() {
        // With 2 of 9 selected the label reads 完成(2/9). With none selected the text is cleared and
        // GONE takes the view out of the layout.
        if (selectedImages.size() == 0) {
            /* 没有选中图片，隐藏按钮 */
            actionView.setText("");
            actionView.setVisibility(View.GONE);
        } else {
            actionView.setText("完成" + "(" + selectedImages.size() + "/" + maxCount + ")");
            actionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 异步读取系统图库中的图片，并按所在文件夹分组
     */
    private class LoadImagesTask extends AsyncTask {

        /**
         * 图片id到缩略图路径的映射
         */

        private HashMap thumbnailPaths = new HashMap();
        /**
         * Directory groups, kept in the order their first image appears in the cursor. This field
         * shadows the fragment's folders, which is why onPostExecute qualifies that field with
         * MultiImageSelectorFragment.this.
         */
        private ArrayList folders = new ArrayList();
        /**
         * Handed to the main thread: the all-images group followed by every directory group. It
         * stays empty when no image has a path.
         */
        private ArrayList loadedFolders = new ArrayList();

        /**
         * Runs on the worker thread. It first builds a map from image id to thumbnail path, then
         * walks the images newest first and groups each one by its parent directory. It touches no
         * view or adapter; its results are read only in onPostExecute.
         */
        protected Object loadImages(Void... params) {

            String[] columns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
            Cursor thumbnailCursor = getActivity().getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA}, null, null, null);
            if ((thumbnailCursor != null) && (thumbnailCursor.moveToFirst())) {
                //查询缩略图
                do {
                    int imageId = thumbnailCursor.getInt(thumbnailCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID));
                    String thumbnailPath = thumbnailCursor.getString(thumbnailCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
                    // Keys are boxed Integer ids, so the lookup below must also use an int id to
                    // find them.
                    thumbnailPaths.put(imageId, thumbnailPath);
                } while (thumbnailCursor.moveToNext());
            }
            if (thumbnailCursor != null) {
                thumbnailCursor.close();
            }
            // A null projection returns every column. Sorting on columns[3] (DATE_ADDED)
            // descending puts each group's entries newest first, and the group holding the newest
            // image comes first.
            Cursor imageCursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, columns[3] + " DESC");

            if ((imageCursor != null) && (imageCursor.moveToFirst())) {
                //查询所有图片
                List allPhotoList = new ArrayList();

                do {
                    int id = imageCursor.getInt(imageCursor.getColumnIndexOrThrow(columns[0]));
                    // Null when the image has no thumbnail row; the Photo then carries a null
                    // thumbnail path.
                    String thumbnailPath = (String) thumbnailPaths.get(id);
                    String path = imageCursor.getString(imageCursor.getColumnIndexOrThrow(columns[1]));
                    String name = imageCursor.getString(imageCursor.getColumnIndexOrThrow(columns[2]));
                    long dateTime = imageCursor.getLong(imageCursor.getColumnIndexOrThrow(columns[3]));
                    //创建文件夹
                    if (!TextUtils.isEmpty(path)) {
                        Photo pi = new Photo(thumbnailPath,path,name,dateTime);
                        allPhotoList.add(pi);

                        //获取该图片的目录路径名
                        File file = new File(path);
                        // For a path like /x/DCIM/Camera/a.jpg, the group gets label Camera and
                        // code /x/DCIM/Camera. owner is set to the current image, but only the
                        // group object made for the first image of a directory is kept.
                        File parentFile = file.getParentFile();
                        SearchResult folder = new SearchResult();
                        folder.label = parentFile.getName();
                        folder.code = parentFile.getAbsolutePath();
                        folder.owner = pi;
                        // contains and indexOf compare with SearchResult's equals, so whether two
                        // images share a group depends on how that class defines equality.
                        if (!folders.contains(folder)) {
                            List imageList = new ArrayList();
                            imageList.add(pi);
                            folder.entries = imageList;
                            folders.add(folder);
                        } else {
                            //更新
                            SearchResult f = (SearchResult) folders.get(folders.indexOf(folder));
                            f.entries.add(pi);
                        }
                    }
                } while (imageCursor.moveToNext());

                //构造所有图片的集合
                List allImage = new ArrayList();
                // The all-images list is the groups' entries joined in folder order, not in cursor
                // order. onPostExecute sorts it again.
                for (int i = 0; i < folders.size(); i++) {
                    SearchResult f = (SearchResult) folders.get(i);
                    allImage.addAll(f.entries);
                }
                //将所有图片作为第一个文件夹
                if(allImage.size()>0) {
                    SearchResult sr = new SearchResult();
                    String folderName ="所有图片";
                    sr.label = folderName;
                    // The owner is the first entry of the first group, which is the newest image
                    // overall.
                    sr.owner = (Photo) allImage.get(0);
                    sr.entries = allImage;
                    // Collected on the background thread and copied into the adapter's list in
                    // onPostExecute, on the main thread.
                    loadedFolders.add(sr);
                    //添加其他文件夹
                    loadedFolders.addAll(folders);

                }
            }
            if (imageCursor != null) {
                imageCursor.close();
            }
            // Nothing is passed through the result; onPostExecute reads loadedFolders instead.
            return null;
        }

        @Override
        protected Object doInBackground(Object... voids) {
            // execute is called with a Void[] array, which arrives here as the same array, so the
            // cast succeeds.
            return loadImages((Void[]) voids);
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Runs on the main thread. Appending to the fragment's own folders list, which
            // FolderListAdapter was built with, shows the groups without creating a new adapter.
            MultiImageSelectorFragment.this.folders.addAll(loadedFolders);
			/* 加载完图片后，进行初始化 */
            if (MultiImageSelectorFragment.this.folders.size() > 0) {
                // 设置所有图片文件夹
                MultiImageSelectorFragment.this.images.addAll(((SearchResult) MultiImageSelectorFragment.this.folders.get(0)).entries);

                /*排序*/
                Collections.sort(MultiImageSelectorFragment.this.images, MultiImageSelectorFragment.this.imageComparator);
                //更新
                imageAdapter.notifyDataSetChanged();
                // Both notifications happen only inside the non-empty branch.
                folderAdapter.notifyDataSetChanged();
            }
        }


    }

    /* 返回选中的图片 */
    private void finishWithSelectedImages() {
        Intent retData = new Intent();
        // selectedImages goes in as a Serializable extra, so its elements must be serializable
        // when the Intent is marshalled.
        retData.putExtra("images", selectedImages);
        getActivity().setResult(Activity.RESULT_OK, retData);
        getActivity().finish();
    }

    /**
     * Used in single mode, where the caller gets just one path under the key image.
     */
    void finishWithImage(String path) {
        Intent retData = new Intent();
        retData.putExtra("image", path);
        getActivity().setResult(Activity.RESULT_OK, retData);
        getActivity().finish();
    }

    /**
     * An absent max_count yields 0 and an absent model yields false, and these replace the field
     * defaults.
     */
    private void readIntentExtras() {
        //最多可选择图片数量
        maxCount = getActivity().getIntent().getExtras().getInt("max_count");
        //单选模式
        singleMode = getActivity().getIntent().getExtras().getBoolean("model");
    }

    private void setupViews() {
        //基础配置
        imageGrid.setNumColumns(columnCount);
        // The load task later fills images in place and calls notifyDataSetChanged on this
        // adapter.
        imageAdapter = new ImageListAdapter(getActivity(), images, selectedImages);
        imageGrid.setAdapter(imageAdapter);
        imageAdapter.setCheckHidden(singleMode);
        imageGrid.setOnScrollListener(new PhotoScrollListener(this));
        imageGrid.getViewTreeObserver().addOnGlobalLayoutListener(new SelectorGridLayoutListener(this));
        imageAdapter.setImageClickListener(new PhotoSelectCallback(this));
        imageGrid.setOnItemClickListener(new CameraItemClickListener(this));

        folderAdapter = new FolderListAdapter(getActivity(), folders);
        folderListView.setAdapter(folderAdapter);
        folderListView.setOnItemClickListener(new FolderItemClickListener(this));

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.multi_image_selector_layout, container, false);
        // Fields marked with ViewId are bound here, before onViewCreated runs initView.
        ViewInjector.inject(this, view);
        return view;
    }

    @Override
    protected void loadData() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture is handled. A cancelled camera leaves the selection unchanged
        // and the screen open.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == REQUEST_IMAGE_CAPTURE) {
                if(singleMode){
                    finishWithImage(capturePath);
                }else{
                    //添加照片到 选择集合中
                    Photo bean = new Photo("",capturePath,"",System.currentTimeMillis());
                    selectedImages.add(bean);
                    finishWithSelectedImages();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    protected void initView(View view) {
        // bindTitleViews must come before titleView and actionView are used. readIntentExtras must
        // precede setupViews, which passes singleMode to the adapter, and updateDoneButton, which
        // shows maxCount.
        bindTitleViews(view);
        readIntentExtras();
        setupViews();
        updateDoneButton();
        titleView.setText("图库");
        titleBack.setOnClickListener(this);
        selectText.setOnClickListener(this);
        actionView.setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Loading starts here, after onViewCreated has built the adapters, so the adapters exist
        // when onPostExecute runs.
        super.onActivityCreated(savedInstanceState);
        //异步读取所有图片
        new LoadImagesTask().execute(new Void[0]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                getActivity().finish();
                break;
            case R.id.tv_action:
                finishWithSelectedImages();
                break;
            case R.id.tv_select:
                // Showing sets VISIBLE before the animation starts; hiding is left to
                // ImageUtils.hideWithAnimation.
                if(folderListView.getVisibility() == View.VISIBLE){
                    ImageUtils.hideWithAnimation(folderListView);
                }else{
                    folderListView.setVisibility(View.VISIBLE);
                    ImageUtils.showWithAnimation(folderListView);
                }
                break;
        }
    }


}
