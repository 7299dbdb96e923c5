/*
 * Form screen for adding a personal resource: name, contact, phone, keyword, coordinates, remark,
 * tags and photos are gathered and sent in one POST. Photos from the album or camera go into
 * identity_card_list, and an AsyHandler task writes a compressed copy whose path is stored on the
 * bean; deleting a photo removes the bean and deletes that copy in the background. Tags come back
 * from LabelListActivity through onActivityResult. A Baidu LocationClient runs while the screen is
 * visible, and a tap on tv_gps lets the next fix fill the coordinate fields. After a successful
 * save the returned resource id is set on each photo and the list is handed to UpLoadPicManager.
 */
package com.zenvizo.travel.ui;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.AppConfig;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.CertificatePhotoAdapter;
import com.zenvizo.travel.adapter.LabelAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.bean.CertificatePhotoBean;
import com.zenvizo.travel.bean.LabelBean;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.manager.UpLoadPicManager;
import com.zenvizo.travel.util.BitmapUtil;
import com.zenvizo.travel.util.DeviceInfo;
import com.zenvizo.travel.util.FileUtil;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;
import com.zenvizo.travel.widget.ScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 添加个人资源
 * 
 */
public class ResAddActive extends BaseActivity implements View.OnClickListener{
	private EditText ed_res_name;		//资源名称
	private EditText ed_res_contact;	//资源联系人
	private EditText ed_res_phone;		//资源电话号码
	private EditText ed_res_key;		//资源关键字
	private EditText ed_lng;			//定位
	private EditText ed_lat;			//定位	
	private EditText ed_remark;			//备注
	private ImageView iv_add;			//添加图片
	private ScrollGridView gv_tag;		//标签列表
	private ScrollGridView gv_pic;		//图片
	
	private TextView tv_gps;			//定位

	/**
	 * Read from the "isOpen" extra; when true, onCreate opens the photo source dialog at once so
	 * the user starts by choosing a picture.
	 */
	private boolean isOpen=false; //    是否默认打开图片选择

	// 证件照
	private CertificatePhotoAdapter identity_card_adapter;//普通gridview
	/**
	 * Shared by the UI thread and AsyHandler background tasks; removal and the compressed-path
	 * check both lock on this list so the two sides cannot interleave.
	 */
	private ArrayList<CertificatePhotoBean> identity_card_list = new ArrayList<CertificatePhotoBean>();
	/**
	 * Path of the photo being taken; it is set before the camera starts because the camera result
	 * carries no path, and onActivityResult reads it back.
	 */
	private String IMG_PATH = "";
	
	/**
	 * Request codes that let onActivityResult tell album, camera and label results apart.
	 */
	private final static int PHOTO_CAMERA_TAKE_WITH_DATA = 3000;
	private final static int PHOTO_PICKED_WITH_DATA = 4000;
	private static final int LABEL_REQUEST_CODE = 1008;//标签
	
	private ArrayList<LabelBean> label_list=new ArrayList<LabelBean>();
	private LabelAdapter labelAdapter;
	
	private LocationClient mLocationClient=null;
	private BDLocationListener myListener=new MyLocationListener();
	/**
	 * Set by a tap on tv_gps and cleared by the listener after one fix, so periodic fixes alone
	 * never overwrite the coordinate fields.
	 */
	private boolean isRequestLocation=false;//是否主动请求定位数据
   

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_res_layout);
		// Order matters: initResource finds gv_pic and gv_tag before initAdapter binds to them,
		// and initExtra sets isOpen before it is tested below.
		initExtra();
		initResource();
		initAdapter();
		location();
		
		if(isOpen){
			photoSourceDialog();
		}
	}

	

	@Override
	protected void onResume() {
		super.onResume();
		// Recreates the client if it has been cleared, then restarts it only if onStop stopped it,
		// so a client already started by location() is not started twice.
		if(mLocationClient==null){
			location();
		}
		if(!mLocationClient.isStarted()){
			mLocationClient.start();
		}
		
	}

	@Override
	protected void onStop() {
		// Location updates stop while the screen is hidden; onResume starts them again.
		mLocationClient.stop();
		super.onStop();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops fixes from reaching the listener and its views after the activity is
		// gone.
		mLocationClient.unRegisterLocationListener(myListener);
		mLocationClient=null;
	}



	//-----------------------------定位
	private void location(){
		mLocationClient=new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option=new LocationClientOption();
		// Fixes are in gcj02 coordinates with an address, repeated every 900 ms while the client
		// runs.
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度模式
		option.setCoorType("gcj02");//国测局坐标
		option.setIsNeedAddress(true);//需要详细地址
		option.setScanSpan(900);//扫描间隔（毫秒）
		mLocationClient.setLocOption(option);//设置创建的配置
		mLocationClient.start();	
	}
	
	private void initAdapter(){
		//-----------------------证件照
		identity_card_adapter=new CertificatePhotoAdapter(this, identity_card_list);//初始化adapter
		gv_pic.setAdapter(identity_card_adapter);//设置adapter
		gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap at the position equal to the list size, one past the last photo, opens the
				// source dialog; with 2 photos, positions 0 and 1 are photos and position 2 adds
				// one.
				if( position == identity_card_list.size()){
					photoSourceDialog();
				}
			}
		});
		identity_card_adapter.setOnDeleClickListener(new CertificatePhotoAdapter.OnDeleClickListener() {
			@Override
			public void setOnDeleClick(int position) {
				String compress_url;
				// Reading the compressed path and removing the bean under one lock means a running
				// compression either has already stored its path, which is deleted here, or will
				// find the bean gone and delete its own file.
				synchronized (identity_card_list) {
					compress_url=identity_card_list.get(position).getCompressUrl();
					identity_card_list.remove(position);
				}
				// If compression has not finished, compress_url is empty and the delete task does
				// nothing; the compression task then removes its file itself.
				new AsyHandler(compress_url, 1).execute();
				identity_card_adapter.notifyDataSetChanged();
			}
		});
		//---------------标签
		labelAdapter = new LabelAdapter(this, label_list);
		gv_tag.setAdapter(labelAdapter);
		gv_tag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(position ==label_list.size()){
					Intent intent = new Intent(ResAddActive.this, LabelListActivity.class);
					// Current tags go to the picker under "ids"; a chosen tag comes back as the
					// "label" extra.
					intent.putExtra("ids", label_list);
					startActivityForResult(intent, LABEL_REQUEST_CODE);
				}
			}
		});
	}

	private void initExtra(){
		Bundle b = getIntent().getExtras();
		isOpen=b.getBoolean("isOpen");
		
	}
	private void addPhoto(String localUrl){
		CertificatePhotoBean bean = new CertificatePhotoBean();
		bean.setLocalUrl(localUrl);
		identity_card_list.add(bean);
		identity_card_adapter.notifyDataSetChanged();
		// The bean is in the list before compression starts, so the task's contains check passes
		// unless the user deletes it first.
		new AsyHandler(bean, 0).execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PHOTO_PICKED_WITH_DATA:
				Uri uri = data.getData();
				// The album returns a content Uri, which is turned into a file path before it is
				// stored.
				IMG_PATH = DeviceInfo.getImageAbsolutePath(uri, this);
				addPhoto(IMG_PATH);
				
				break;
			case PHOTO_CAMERA_TAKE_WITH_DATA:
				// The camera wrote to the file chosen in photoSourceDialog, whose path IMG_PATH
				// still holds.
				addPhoto(IMG_PATH);
				break;
				
			case LABEL_REQUEST_CODE:
				LabelBean bean=(LabelBean)data.getExtras().get("label");
				if(bean!=null){
					label_list.add(bean);
					labelAdapter.notifyDataSetChanged();
				}

				break;
			default:
				break;
			}
		}
	}
	
	private void commit(){
		String resName=ed_res_name.getText().toString();
		// An empty name stops the save and shows a toast; all other fields may be empty.
		if(!TextUtils.isEmpty(resName)){
			List<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
			// Each tag becomes its own map with the key "tagList", and the field map is added
			// last; with two tags, three maps go to getRequestParams.
			for(int i =0;i<label_list.size();i++){
				HashMap<String, String> hash = new HashMap<String, String>();
				hash.put("tagList", label_list.get(i).getId());
				list.add(hash);
			}
			String requestUrl="https://api.example/app/resource/base/save";
			HashMap<String, String> hashMap=new HashMap<String, String>();
			hashMap.put("token", PropertyConfig.getGuideToken(this));
			hashMap.put("name", ed_res_name.getText().toString());
			hashMap.put("contactName", ed_res_contact.getText().toString());
			hashMap.put("mobile", ed_res_phone.getText().toString());
			hashMap.put("keyWord", ed_res_key.getText().toString());
			hashMap.put("latitude", ed_lat.getText().toString());
			hashMap.put("longitude", ed_lng.getText().toString());
			hashMap.put("comments", ed_remark.getText().toString());
			list.add(hashMap);
		
			RequestParams	params = SKHttpRequest.getRequestParams(list);
			// The progress dialog is hidden in both callbacks, whatever the result.
			getDialogInstance().setTips("正在添加资源,请稍后...").show();
			HttpUtils httpUtils=new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, requestUrl,params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					getDialogInstance().hide();
					UIHelper.showNetWorkFailureToast(ResAddActive.this);
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					getDialogInstance().hide();
					try{
					// statusCode 1 means the resource was saved; any other value shows the
					// server's "info" text.
					int stsCode=new JSONObject(responseInfo.result).getInt("statusCode");
					if (1 == stsCode) {
						String resourceId=new JSONObject(responseInfo.result).getJSONObject("data").getString("resourceID");
						// Photos are uploaded only now because each needs the new resource id.
						upLoadpic(resourceId);
						UIHelper.showToast(ResAddActive.this, "添加成功~", 1);
						ResAddActive.this.finish();
					}else {
						String errorMsg = new JSONObject(responseInfo.result).getString("info");
						UIHelper.showToast(ResAddActive.this, errorMsg, 0);
					}
					}
					catch(JSONException e){
						e.printStackTrace();
						 UIHelper.showNetWorkFailureToast(ResAddActive.this); 
					}
				}
			});
		}else{
			UIHelper.showToast(this, "资源名称不能为空", 0);
		}
	}
	private void upLoadpic(String resourceId){
		// One key is shared by every photo of this save, together with the resource id and type 3.
		String uukey=UUID.randomUUID().toString();
		for(int i=0;i<identity_card_list.size();i++){
			identity_card_list.get(i).setUukey(uukey);
			identity_card_list.get(i).setCertificateId(resourceId);
			identity_card_list.get(i).setType(3);
		}
		UpLoadPicManager.getInstance().addAllCertificatePhoto(identity_card_list, PropertyConfig.getGuideToken(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_gps://定位
			isRequestLocation=true;
			// The fix arrives in MyLocationListener, which fills ed_lng and ed_lat because the
			// flag is now set.
			mLocationClient.requestLocation();
			break;
		case R.id.iv_add://添加图片
			photoSourceDialog();
			break;
		case R.id.tv_back:
			this.finish();
			break;
			
			
			
			
		case R.id.tv_action://提交
			commit();
			break;

		default:
			break;
		}
	}
	/**
	 * Nothing is retried on this screen.
	 */
	@Override
	protected void onNetworkRetryClick() {
		
	}
	
	

	@Override
	protected void initResource() {
		// initTitleResource supplies tv_back, tv_action and tv_title, which are used below, so it
		// must run first.
		initTitleResource();
		ed_res_name=(EditText)findViewById(R.id.ed_res_name);
		ed_res_contact=(EditText)findViewById(R.id.ed_res_contact);
		ed_res_phone=(EditText)findViewById(R.id.ed_res_phone);
		ed_res_key=(EditText)findViewById(R.id.ed_res_key);
		ed_lng=(EditText)findViewById(R.id.ed_lng);
		ed_lat=(EditText)findViewById(R.id.ed_lat);
		ed_remark=(EditText)findViewById(R.id.ed_remark);
		iv_add=(ImageView)findViewById(R.id.iv_add);
		gv_tag=(ScrollGridView)findViewById(R.id.gv_tag);
		gv_pic=(ScrollGridView)findViewById(R.id.gv_pic);
		tv_gps=(TextView)findViewById(R.id.tv_gps);
		
		
		tv_back.setVisibility(View.VISIBLE);
		tv_action.setVisibility(View.VISIBLE);
		tv_title.setText("添加资源");
		
		tv_back.setOnClickListener(this);
		tv_gps.setOnClickListener(this);
		tv_action.setOnClickListener(this);
		iv_add.setOnClickListener(this);
		
		tv_action.setText("保存");

	}
	

	/**
	 * Bottom dialog with album, camera and cancel choices; a tap on the root view also closes it.
	 */
	private void photoSourceDialog() {
		final Dialog dialog = new Dialog(this,R.style.photoDialogStyle);
		dialog.setContentView(R.layout.select_photo_dialog);
		dialog.show();
		dialog.findViewById(R.id.tv_choose_from_albums).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Lets any app that offers openable images return one, handled as
						// PHOTO_PICKED_WITH_DATA.
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						intent.setType("image/*");
						startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
						dialog.dismiss();
					}
				});

		dialog.findViewById(R.id.tv_take_photo).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (DeviceInfo.isIntentAvailable(
								ResAddActive.this,
								android.provider.MediaStore.ACTION_IMAGE_CAPTURE)) {
							if (DeviceInfo.isSDCardAvailable()) {
								// A random name gives each capture a new file, so earlier photos
								// are not overwritten.
								String capture_name = UUID.randomUUID()
										+ ".jpg";
								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								intent.putExtra(
										MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(FileUtil
												.getTakeNewPhotoFile(
														AppConfig.FILEPATH.IMG_PATH,
														capture_name)));
								// Built from the same folder and name given to
								// getTakeNewPhotoFile, so it points at the file the camera writes.
								IMG_PATH = AppConfig.FILEPATH.IMG_PATH + File.separator + capture_name;
								startActivityForResult(intent,
										PHOTO_CAMERA_TAKE_WITH_DATA);
							} else {
								Toast.makeText(
										ResAddActive.this,
										"sdcard不可使用~",
										Toast.LENGTH_SHORT).show();
								// Returning here skips dismiss, so the dialog stays open after the
								// toast.
								return;
							}

						} else {
							Toast.makeText(
									ResAddActive.this,
									"请检查是否存在相机~",
									Toast.LENGTH_SHORT).show();
						}
						dialog.dismiss();
					}
				});
		dialog.findViewById(R.id.tv_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
	}
	
	/**
	 * 从本地缓存文件中删除文件
	 * 
	 * @param url
	 */
	private void deleFileFromLocalFolder(String url) {
		// Empty paths are skipped, as for a photo deleted before its compressed copy existed.
		if (!TextUtils.isEmpty(url))
			FileUtil.deleteFile(url);
	}
	
	/**
	 * 将压缩过的图片数据保存到本地文件夹中
	 * @param certificatePhotoBean
	 */
	private void saveBitmapIntoLocalFolder(CertificatePhotoBean certificatePhotoBean){
		// A photo deleted before this task ran is skipped, and no file is written.
		if(null!=certificatePhotoBean&&identity_card_list.contains(certificatePhotoBean)){
			String url=certificatePhotoBean.getLocalUrl();
			if(!TextUtils.isEmpty(url)){
				Bitmap compressBitmap=BitmapUtil.readBitmapFromSdCard(url,800,800);
				// The COMPRESS_ prefix plus a random UUID gives each compressed copy its own name
				// in the compress folder.
				String saved_filename="COMPRESS_"+
						UUID.randomUUID()+".jpg";
				String filepath=FileUtil.getTakeNewPhotoFilePath(AppConfig.FILEPATH.IMG_COMPRESS_PATH, saved_filename);
				 BitmapUtil.saveBitmapToSDCard(compressBitmap, filepath);
				// The list is checked again after the slow compression because the user may have
				// deleted this photo meanwhile. A removed photo then gets no compressed path and
				// its new file is deleted.
				synchronized (identity_card_list) {
					if(null!=certificatePhotoBean&&identity_card_list.contains(certificatePhotoBean)){
						certificatePhotoBean.setCompressUrl(filepath);
					}else{
						deleFileFromLocalFolder(filepath);
					}
				}
				// The bitmap is recycled after saving to free its pixel memory; the null check
				// covers a failed read.
				if(compressBitmap!=null&&!compressBitmap.isRecycled()){
					compressBitmap.recycle();
				}
			}
		}
		
	}
	
	/**
	 * Runs one job per execute off the UI thread: type 0 compresses the given bean, type 1 deletes
	 * the file at url; any exception ends the task with no result.
	 */
	class AsyHandler extends AsyncTask<Object, Object, Object> {
		private CertificatePhotoBean certificatePhotoBean;
		private String url;
		private int type; // 0 压缩图片，1删除
		public AsyHandler(CertificatePhotoBean certificatePhotoBean, int flag) {
			this.certificatePhotoBean = certificatePhotoBean;
			this.type = flag;
		}
		public AsyHandler(String url, int flag) {
			this.url = url;
			this.type = flag;
		}
		@Override
		protected Object doInBackground(Object... params) {
			try {
				if (0 == type)
					saveBitmapIntoLocalFolder(certificatePhotoBean);
				else if (1 == type) {
					deleFileFromLocalFolder(url);
				}
			} catch (Exception e) {

			}
			return null;
		}
	}
	//----------------------------------------
	/**
	 * 定位请求回调
	 */
	public class MyLocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null fixes are ignored.
			if(location!=null){
				// Fixes arrive every 900 ms but are ignored until the user taps tv_gps. The flag
				// is cleared after one fix, so each tap fills both fields once.
				if(isRequestLocation){
					ed_lng.setText(location.getLongitude()+"");
					ed_lat.setText(location.getLatitude()+"");
					isRequestLocation=false;
				   
				}
			}
		}
		
	}
	
}
