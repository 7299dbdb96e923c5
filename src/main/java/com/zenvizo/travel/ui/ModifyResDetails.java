/*
 * Edits a resource's details. It shows a grid of labels and a row of photo thumbnails, and lets
 * the user add photos from the camera or gallery or delete them. On submit, it uploads every photo
 * that has no network URL, one at a time, and then calls commit. urlList holds every photo on
 * screen. upLoadPhoto builds uploadUrlList from it, and the Handler and uploadFile then walk that
 * list using curentIndex. In onCreate, views are bound before the adapter is attached, and the
 * image loader is configured before loadData, whose success path adds thumbnails.
 */
package com.zenvizo.travel.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import toolkit.ImageLoader;
import com.lidroid.xutils.HttpUtils;
import imagedisplay.FailReason;
import callback.LoadSource;
import callback.ImageLoadListener;
import bitmap.ImageSize;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.AppConfig;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.LabelAdapter;
import com.zenvizo.travel.base.OldBaseActivity;
import com.zenvizo.travel.bean.CertificatePhotoBean;
import com.zenvizo.travel.bean.LabelBean;
import com.zenvizo.travel.util.BitmapUtil;
import com.zenvizo.travel.util.DeviceInfo;
import com.zenvizo.travel.util.FileUtil;
import com.zenvizo.travel.util.UIHelper;
import app.session.FlagHolder;
import com.zenvizo.travel.widget.ScrollGridView;
import com.zenvizo.travel.widget.UploadPhotoDilaog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ModifyResDetails extends OldBaseActivity implements View.OnClickListener {
	
	private static final int PHOTO_CAMERA_TAKE_WITH_DATA = 3000; // 调用相机
	private static final int PHOTO_PICKED_WITH_DATA = 4000; // 从图库选择图片
	/**
	 * Request code for LabelSelect, started from the grid cell that follows the last label.
	 */
	private static final int LABEL_SELECR_CODE = 5000;
	
	private View network_loading_layout;
	private View network_error_layout;

	private ScrollGridView gv_tag;
	private EditText ed_name;
	private EditText ed_phone;
	private EditText ed_lat;
	private EditText ed_lng;
	private TextView tv_modify;
	private TextView tv_add_image;
	private LinearLayout ly_imgaes_layout;//图片显示布局

	
	/**
	 * Read from the launching intent in initExtra.
	 */
	private long resId;
	private LabelAdapter labelAdapter;
	private ArrayList<LabelBean> labelList = new ArrayList<LabelBean>();
	/**
	 * Photos loaded from the server and photos the user added. An entry with an empty network URL
	 * still needs uploading.
	 */
	private List<CertificatePhotoBean> urlList = new ArrayList<CertificatePhotoBean>();

	/**
	 * Created in displayConfig and used by addImageView for every thumbnail.
	 */
	private ImageLoader bitmapUtils = null;

	//图片路径
	private String IMG_PATH = "";

	//上传图片对话框
	private UploadPhotoDilaog uploadPhotoDilaog;
	
	/**
	 * 用来上传的图片url
	 */
	private List<CertificatePhotoBean> uploadUrlList = new ArrayList<CertificatePhotoBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_res_details_layout);
		initTitleResource();
		initResource();
		initExtra();
		initAdapter();
		displayConfig();
		// Runs last because its success path uses labelAdapter and bitmapUtils.
		loadData();
	}


	/**
	 * 显示配置
	 *
	 */
	private void displayConfig() {
		bitmapUtils = new ImageLoader(this);
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory, but
		// it drops alpha.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_detail);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_detail);
		// 根据屏幕尺寸配置图片的最大尺寸
		bitmapUtils.configDefaultBitmapMaxSize(new ImageSize(DeviceInfo.getWidth(this), DeviceInfo.getHeight(this)));
	}

	private void loadData() {
		// Tapping the error layout calls this method again.
		network_loading_layout.setVisibility(View.VISIBLE);
		network_error_layout.setVisibility(View.GONE);

		String url = "https://www.baidu.com/";
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String arg1) {
				network_loading_layout.setVisibility(View.GONE);
				network_error_layout.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> res) {
				network_loading_layout.setVisibility(View.GONE);
				network_error_layout.setVisibility(View.GONE);
				// Both lists are rebuilt from scratch on each success.
				labelList.clear();
				urlList.clear();
				// Adds three labels: the fixed prefix followed by 0, 1 and 2.
				for(int i=0;i<3;i++){
					LabelBean label = new LabelBean();
					label.setLabel("司机"+i);
					labelList.add(label);
				}
				labelAdapter.notifyDataSetChanged();
				// These beans have both URLs set, so upLoadPhoto counts them as already uploaded
				// and skips them.
				CertificatePhotoBean bean1 = new CertificatePhotoBean();
				bean1.setLocalUrl("http://t12.baidu.com/it/u=4152952715,152928091&fm=32&s=319B1DDF0A1B6FDC0D80C13D0300D04B&w=800&h=534&img.JPEG");
				bean1.setNetUrl("http://t12.baidu.com/it/u=4152952715,152928091&fm=32&s=319B1DDF0A1B6FDC0D80C13D0300D04B&w=800&h=534&img.JPEG");
				CertificatePhotoBean bean2 = new CertificatePhotoBean();
				bean2.setLocalUrl("http://t12.baidu.com/it/u=4145594675,162893688&fm=32&s=999AAF554132E59AC1F974E80300B033&w=800&h=534&img.JPEG");
				bean2.setNetUrl("http://t12.baidu.com/it/u=4145594675,162893688&fm=32&s=999AAF554132E59AC1F974E80300B033&w=800&h=534&img.JPEG");
				urlList.add(bean1);
				urlList.add(bean2);
				adjustImageView(urlList);
			}
		});
	}
	
	private void adjustImageView(List<CertificatePhotoBean> urlList) {
		// Appends one thumbnail per bean, in list order.
		for (int i = 0; i < urlList.size(); i++) {
			addImageView(urlList.get(i));
		}
	}

	private void addImageView(final CertificatePhotoBean bean) {
		final View view = LayoutInflater.from(ModifyResDetails.this).inflate(R.layout.res_image_item, null);
		ImageView img = (ImageView)view.findViewById(R.id.iv_show);
		ImageView iv_del = (ImageView)view.findViewById(R.id.iv_del);
		iv_del.setVisibility(View.VISIBLE);
		// The listener callbacks below act only when the loaded uri equals this tag.
		img.setTag(bean.getLocalUrl());
		// The delete button carries its bean, which the click handler reads back.
		iv_del.setTag(bean);
		bitmapUtils.display(img, bean.getLocalUrl(),new ImageLoadListener<ImageView>() {
			@Override
			public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
				if (uri.equals(container.getTag())) {
					super.onLoadFailed(container, uri, drawable);
				}
			}
			
			@Override
			public void onLoadCompleted(ImageView container, String uri,
					Bitmap bitmap, FailReason config,
					LoadSource from) {
				if (uri.equals(container.getTag())) {
					// An image loaded from the URI fades in; any other source uses the default
					// handling.
					if (LoadSource.URI == from) {
						BitmapUtil.fadeInDisplay(container, bitmap);
					}else {
						super.onLoadCompleted(container, uri, bitmap, config, from);
					}
				}
			}
		});
		iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CertificatePhotoBean bean = (CertificatePhotoBean)v.getTag();
				// Removing the bean from urlList keeps it out of the next upload queue; the
				// captured item view is removed from the row.
				urlList.remove(bean);
				ly_imgaes_layout.removeView(view);
			}
		});
		ly_imgaes_layout.addView(view);
	}

	/**
	 * 初始化值
	 * 
	 */
	private void initExtra() { 
		Bundle extra = super.getIntent().getExtras();
		// A Long under "resId" is required. Missing extras or a missing key throw
		// NullPointerException, and another type throws ClassCastException.
		resId = (Long) extra.get("resId");
	}

	/**
	 * 加载资源
	 * 
	 */
	private void initResource() {
		gv_tag = (ScrollGridView) super.findViewById(R.id.gv_tag);
		ed_name = (EditText) super.findViewById(R.id.ed_name);
		ed_phone = (EditText) super.findViewById(R.id.ed_phone);
		ed_lat = (EditText) super.findViewById(R.id.ed_lat);
		ed_lng = (EditText) super.findViewById(R.id.ed_lng);
		tv_modify = (TextView) super.findViewById(R.id.tv_modify);
		tv_add_image = (TextView) super.findViewById(R.id.tv_add_image);
		ly_imgaes_layout = (LinearLayout) super.findViewById(R.id.ly_imgaes_layout);
		
		network_loading_layout = super.findViewById(R.id.network_loading_layout);
		network_error_layout = super.findViewById(R.id.network_error_layout);

		tv_title.setText("修改详情");
		tv_back.setVisibility(View.VISIBLE);
		tv_back.setOnClickListener(this);
		network_error_layout.setOnClickListener(this);
		tv_modify.setOnClickListener(this);
		tv_add_image.setOnClickListener(this);
	}
	
	private void initAdapter() {
		labelAdapter = new LabelAdapter(this, labelList);
		gv_tag.setAdapter(labelAdapter);
		gv_tag.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With three labels, positions 0-2 are labels and only position 3 opens
				// LabelSelect; other clicks do nothing.
				if(labelList.size() == position) {//点击了添加标签
					Intent intent = new Intent(ModifyResDetails.this, LabelSelect.class);
					startActivityForResult(intent, LABEL_SELECR_CODE);
				}
			}
		});
	}

	
	/**
	 * 选择图片来源
	 * 
	 */
	private void photoSourceDialog(){
		//弹出选择照片的布局弹框
        final Dialog dialog = new Dialog(ModifyResDetails.this, R.style.photoDialogStyle);
        dialog.setContentView(R.layout.select_photo_dialog);
        dialog.show();

        dialog.findViewById(R.id.tv_choose_from_albums).setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
				//  调用图库
			   Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			   // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream.
			   intent.addCategory(Intent.CATEGORY_OPENABLE);
			   intent.setType("image/*");
			   startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
               dialog.dismiss();

            }
        });

        dialog.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
       @Override
        public void onClick(View v) {
            if (DeviceInfo.isIntentAvailable(ModifyResDetails.this, MediaStore.ACTION_IMAGE_CAPTURE)) {
				// The early return skips the dismiss below, so the dialog stays open when storage
				// is unavailable.
				if (!DeviceInfo.isSDCardAvailable()) {
					Toast.makeText(ModifyResDetails.this, "sdcard不可使用~", Toast.LENGTH_SHORT).show();
					return;
				}
				// A random name keeps each new photo from overwriting an earlier one.
				String imgName = UUID.randomUUID() + ".jpg";
            	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// With EXTRA_OUTPUT, the camera writes the image to this file and the result
				// intent carries no image. The path is therefore kept in IMG_PATH until
				// onActivityResult.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileUtil.getTakeNewPhotoFile(AppConfig.FILEPATH.IMG_PATH, imgName)));
				IMG_PATH = AppConfig.FILEPATH.IMG_PATH + File.separator + imgName;
				startActivityForResult(intent, PHOTO_CAMERA_TAKE_WITH_DATA);
            }else {
    			Toast.makeText(ModifyResDetails.this, "请检查是否存在相机~", Toast.LENGTH_SHORT).show();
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

        // Tapping the dialog's root view outside the options also dismisses it.
        dialog.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
        @Override
         public void onClick(View v) {
         dialog.dismiss();
         }
        });
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks are ignored.
		if (resultCode == Activity.RESULT_OK) {
			Uri uri = null;
			switch (requestCode) {
				case PHOTO_CAMERA_TAKE_WITH_DATA:
					// The camera result is found through the path stored before launch, not
					// through the data intent.
					addPhoto(IMG_PATH);
				break;
				case PHOTO_PICKED_WITH_DATA:
					uri = data.getData();
					// The content uri is turned into a file path because uploadFile builds a File
					// from the local URL.
					String imgPath = DeviceInfo.getImageAbsolutePath(uri, this);
					IMG_PATH = imgPath;
					addPhoto(imgPath);
				break;
			}
		}
	}


	/**
	 * The new bean has only a local URL, so the next upLoadPhoto queues it.
	 */
	private void addPhoto(String path) {
		CertificatePhotoBean bean = new CertificatePhotoBean();
		bean.setLocalUrl(path);
		urlList.add(bean);
		addImageView(bean);
	}


	private void upLoadPhoto() {

		// The dialog is created once and reused. Its retry sends a message without advancing
		// curentIndex, so the photo that failed is sent again.
		if (uploadPhotoDilaog == null) {
			uploadPhotoDilaog = new UploadPhotoDilaog(ModifyResDetails.this);
			uploadPhotoDilaog.setOnTryClickImpl(new UploadPhotoDilaog.OnTryClickImpl() {
				@Override
				public void onTryClick() {
					handler.sendEmptyMessage(2);
					if (uploadPhotoDilaog != null) {
						uploadPhotoDilaog.setRetry(4);
					}
				}
			});
		}

		// The queue and index are rebuilt on every press.
		uploadUrlList.clear();
		curentIndex = 0;
		for (int i = 0; i < urlList.size(); i++) {
			// For example, two loaded photos plus one added photo give a queue of one.
			if (TextUtils.isEmpty(urlList.get(i).getNetUrl())) {
				uploadUrlList.add(urlList.get(i));
			}
		}

		if (uploadUrlList.size() > 0) {
			// While the dialog is showing, a second press does not start another upload loop.
			if (!uploadPhotoDilaog.isShowing()) {
				uploadPhotoDilaog.show();
				handler.sendEmptyMessage(0);
			}
		}else {
			// With nothing to upload, the form is submitted at once.
			commit();
		}
	}

	/**
	 * Index into uploadUrlList of the next file; it moves forward only on a successful upload.
	 */
	private int curentIndex = 0;
	private Handler handler = new Handler() {
		// msg.what is ignored, so every message just continues from curentIndex. With two queued
		// photos: message 0 uploads index 0 "(1/2)"; success moves to 1 and sends a message that
		// uploads "(2/2)"; success moves to 2, and the next message hides the dialog and commits.
		public void handleMessage(Message msg) {
			if (curentIndex < uploadUrlList.size()) {
				if (uploadPhotoDilaog != null) {
					uploadPhotoDilaog.setReminderText("正在上传(" + (curentIndex + 1) + "/" + uploadUrlList.size() + ")图片,请稍后~");
				}
				uploadFile(uploadUrlList.get(curentIndex));
			}else {
				if (uploadPhotoDilaog != null) {
					uploadPhotoDilaog.hide();
				}
				commit();
			}
		};
	};


	private void uploadFile(final CertificatePhotoBean photoBean) {
		String url = "http://192.168.0.188:8080/Admin/fileupload";
		RequestParams params = new RequestParams();
		// Sent as a multipart "file" part read from the local path.
		params.addBodyParameter("file", new File(photoBean.getLocalUrl()));
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				if (uploadPhotoDilaog != null) {
					uploadPhotoDilaog.setProgress(0);
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

				Log.v("DevLog", "current:" + current);
				Log.v("DevLog", "total:" + total);
				// For example, 512 of 2048 bytes gives 25.
				int progress = (int) (current * 1.0 / total * 100);
				if (uploadPhotoDilaog != null) {
					uploadPhotoDilaog.setProgress(progress);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// Setting a network URL marks the bean as uploaded, so a later press of modify
				// skips it.
				photoBean.setNetUrl("url");
				Log.v("DevLog", "onSuccess");
				// The index is advanced before the message so the Handler picks the next file.
				curentIndex++;
				handler.sendEmptyMessage(1);
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Failure stops the chain here; the dialog's retry resumes at the same index.
				if (uploadPhotoDilaog != null) {
					uploadPhotoDilaog.setRetry(0);
				}
			}
		});
	}

	private void commit() {
		getDialog().setTitle("正在提交信息,请稍后...").show();
		String url = "https://www.baidu.com/";
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String arg1) {
				getDialog().hide();
				UIHelper.showNetWorkFailureToast(ModifyResDetails.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> res) {
				// Sets two flags on the FlagHolder instance before reporting success; the activity
				// stays open.
				FlagHolder.getInstance().setThirdFlag(true);
				FlagHolder.getInstance().setFourthFlag(true);
				getDialog().hide();
				UIHelper.showToast(ModifyResDetails.this,"提交成功~",Toast.LENGTH_LONG);
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_modify:// 修改
				// Pending photos are uploaded first, and the upload chain calls commit when it
				// finishes.
				upLoadPhoto();
			break;
			
			case R.id.tv_add_image:// 添加图片
				photoSourceDialog();
			break;
			
			case R.id.network_error_layout:// 网络异常
				loadData();
			break;
			
			case R.id.tv_back:
				finish();
			break;
		}
	}
	
}
