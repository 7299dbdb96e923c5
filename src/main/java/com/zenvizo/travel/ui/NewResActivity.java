/*
 * Form screen for creating a resource with a name, contact, phone, remark, coordinates, labels and
 * up to nine photos. A location client runs while the screen is visible, but its fixes fill the
 * coordinate fields only after the GPS text is tapped. Submitting validates the form and posts the
 * base info plus one entry per label. Photos take a separate path: submitPhotoInfo fetches an
 * upload token, and startUploadService stamps the resource id on the photo list and hands it to
 * UploadPhotoService. Picked images are passed one by one to CompressImageTask on a background
 * executor.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import annotation.ViewId;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import app.model.OrderStatus;
import app.model.Traveller;
import app.session.TimedValueCache;
import app.session.TravelPrefs;
import app.util.AppUtils;
import app.util.RequestSigner;
import app.util.InputValidator;
import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.ResCommentAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.service.UploadPhotoService;
import com.zenvizo.travel.widget.ConfirmDialog;
import com.zenvizo.travel.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NewResActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * onActivityResult matches these codes to the label picker and the image picker.
	 */
	private static final int REQUEST_LABEL = 3001;
	private static final int REQUEST_IMAGE = 3002;

	@ViewId(value = R.id.tv_add_label)
	private TextView addLabelView;// 添加标签
	@ViewId(value = R.id.tv_label_1)
	private TextView labelText1;// 标签1
	@ViewId(value = R.id.tv_label_2)
	private TextView labelText2;// 标签2
	@ViewId(value = R.id.tv_label_3)
	private TextView labelText3;// 标签3
	@ViewId(value = R.id.tv_label_4)
	private TextView labelText4;// 标签4
	@ViewId(value = R.id.tv_label_5)
	private TextView labelText5;// 标签5
	@ViewId(value = R.id.tv_label_6)
	private TextView labelText6;// 标签6
	@ViewId(value = R.id.tv_get_gps)
	private TextView gpsView;// 获取经纬度文本
	@ViewId(value = R.id.ed_res_name)
	private EditText resNameEdit;// 资源名称
	@ViewId(value = R.id.ed_res_contact)
	private EditText contactNameEdit;// 联系人
	@ViewId(value = R.id.ed_res_phone)
	private EditText phoneEdit;// 联系电话
	@ViewId(value = R.id.ed_remark)
	private EditText remarkEdit;// 备注
	@ViewId(value = R.id.ed_res_lat)
	private EditText latitudeEdit;// 纬度
	@ViewId(value = R.id.ed_res_lng)
	private EditText longitudeEdit;// 经度
	@ViewId(value = R.id.iv_add)
	private ImageView addImageView;// 新增图片
	@ViewId(value = R.id.hlv_pic)
	private HorizontalListView picListView;
	@ViewId(value = R.id.ly_label)
	private View labelLayout;// 标签布局

	/**
	 * Built over photoList by reference, so the horizontal list shows whatever that list holds
	 * once the adapter is notified.
	 */
	ResCommentAdapter photoAdapter;// 图片适配器
	/**
	 * Holds Traveller objects: getIdNumber is read as the picture path for browsing, and setPhone
	 * carries the resource id before upload.
	 */
	ArrayList photoList = new ArrayList();
	/**
	 * OrderStatus entries: getName is shown on the label views and getCode is submitted as a tag.
	 */
	private ArrayList labelList = new ArrayList();// 标签列表

	// 百度定位
	private LocationClient locationClient = null;
	private BDLocationListener locationListener = new LocationReceiver();
	/**
	 * Set when the GPS text is tapped and cleared after one usable fix, so later periodic fixes
	 * leave the fields alone.
	 */
	private boolean isLocating = false;// 是否正在定位

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_res_layout);
		initView();
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void initView() {
		ViewInjector.inject(this);
		setDefaultStatusBar();
		bindTitleViews();
		initPhotoList();
		initLocation();

		titleView.setText("新增资源");
		backButton.setOnClickListener(this);
		addLabelView.setOnClickListener(this);
		labelText6.setOnClickListener(this);
		addImageView.setOnClickListener(this);
		gpsView.setOnClickListener(this);

		actionView.setVisibility(View.VISIBLE);
		actionView.setOnClickListener(this);
	}

	private void initLocation() {
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// gcj02 coordinates, high-accuracy mode, address lookup, and a fix requested every 900 ms.
		option.setCoorType("gcj02");
		option.setIsNeedAddress(true);
		option.setScanSpan(900);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	private void initPhotoList() {
		photoAdapter = new ResCommentAdapter(this, photoList);
		picListView.setAdapter(photoAdapter);
		photoAdapter.setDeleteListener(new NewResItemRemoveListener(this));
		picListView.setOnItemClickListener(new NewResItemClickListener(this));
	}

	/**
	 * Collects each photo's getIdNumber in order and opens the browser at index; e.g. with three
	 * photos, index 1 opens the second.
	 */
	void openPhotoBrowse(int index) {
		ArrayList pics = new ArrayList();
		for (int i = 0; i < photoList.size(); i++) {
			pics.add(((Traveller) photoList.get(i)).getIdNumber());
		}
		Intent intent = new Intent(this, PhotoBrowseActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("pics", pics);
		startActivity(intent);
	}

	/**
	 * Asks before removing; the confirm listener gets the position to remove and the dialog.
	 */
	void showDeletePhotoDialog(int position) {
		final ConfirmDialog confirmDialog = new ConfirmDialog(NewResActivity.this);
		confirmDialog.setTitle("提示")
				.setMessage("是否删除此图片?")
				.setCancelListener(new NewResDismissListener(this, confirmDialog))
				.setConfirmListener(new RemoveResourceClickListener(this, position, confirmDialog));
		confirmDialog.show();
	}

	/**
	 * Name is required; phone is optional but must pass InputValidator.isPhoneNumber when entered.
	 * Other fields, empty coordinates included, are sent as typed.
	 */
	private void submitResource() {
		String resourceName = resNameEdit.getText().toString();
		if (TextUtils.isEmpty(resourceName)) {
			AppUtils.showToast(this, "资源名称不能为空");
			return;
		}

		String mobileStr = phoneEdit.getText().toString();
		if (!TextUtils.isEmpty(mobileStr)) {
			if (!InputValidator.isPhoneNumber(mobileStr)) {
				AppUtils.showToast(this, "请正确输入手机号码");
				return;
			}
		}

		// A raw list whose first element is the base-info map and whose later elements are
		// single-key maps under "tagList", one per label; e.g. two labels give three maps.
		List baseInfoParams = new ArrayList();

		Map<String, String> params = new HashMap<String, String>();
		params.put("token", TravelPrefs.getToken(this));
		params.put("name", resourceName);
		params.put("contactName", contactNameEdit.getText().toString());
		params.put("mobile", mobileStr);
		params.put("latitude", latitudeEdit.getText().toString());
		params.put("longitude", longitudeEdit.getText().toString());
		params.put("comments", remarkEdit.getText().toString());
		params.put("version", "pea");
		baseInfoParams.add(params);

		for (int i = 0; i < labelList.size(); i++) {
			Map tagsParams = new HashMap();
			tagsParams.put("tagList", ((OrderStatus) labelList.get(i))
					.getCode());// 标签
			baseInfoParams.add(tagsParams);
		}

		// Uses the list form of buildParams; the progress dialog appears only after validation has
		// passed.
		RequestParams accessParams = RequestSigner.buildParams(baseInfoParams);
		showProgressDialog("正在提交").show();
		HttpUtils client = new HttpUtils();
		client.send(HttpMethod.POST,
				AppConstants.ApiUrls.RESOURCE_BASE_SAVE_URL, accessParams,
				new NewResSubmitCallback(this));
	}

	private void openLabelSelect() {
		Intent intent = new Intent(this, MultiLabelSelectActivity.class);
		intent.putExtra("list", labelList);
		intent.putExtra("from", "newres");
		startActivityForResult(intent, REQUEST_LABEL);
	}

	private void openImageSelect() {
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		// Caps the picker at the slots left out of nine, e.g. 4 existing photos allow 5 more.
		intent.putExtra("max_count", 9 - photoList.size());
		intent.putExtra("model", false);
		startActivityForResult(intent, REQUEST_IMAGE);
	}

	private void updateLabelViews() {
		TextView[] tvArray = { labelText1, labelText2, labelText3, labelText4,
				labelText5, labelText6 };

		// The extra label row shows only past three labels, e.g. 4 labels show it and 3 hide it.
		if (labelList.size() <= 3) {
			labelLayout.setVisibility(View.GONE);
		} else {
			labelLayout.setVisibility(View.VISIBLE);
		}
		// Views beyond the label count turn INVISIBLE, keeping their space. The sixth view is made
		// visible but its text is not set here, and tapping it opens the label picker just like
		// the add button.
		for (int i = 0; i < 6; i++) {
			if (i < labelList.size()) {
				tvArray[i].setVisibility(View.VISIBLE);
				if (i < tvArray.length - 1) {
					tvArray[i].setText(((OrderStatus) labelList.get(i))
							.getName());
				}
			} else {
				tvArray[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters before dropping the client; onResume rebuilds it if the activity comes back
		// with it null.
		locationClient.unRegisterLocationListener(locationListener);
		locationClient = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add_label:
		case R.id.tv_label_6:
			openLabelSelect();
			break;
		case R.id.iv_add:
			openImageSelect();
			break;
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_get_gps:
			// Arms the listener so the next usable fix fills the fields, and requestLocation asks
			// for a fix.
			isLocating = true;
			locationClient.requestLocation();
			break;
		case R.id.tv_action:
			submitResource();
			break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		if (REQUEST_LABEL == requestCode && RESULT_OK == resultCode
				&& data != null) {
			// The returned list replaces the current labels wholesale; a null list leaves them
			// unchanged.
			ArrayList list = (ArrayList) data.getExtras().get("list");
			if (list != null) {
				labelList.clear();
				labelList.addAll(list);
				updateLabelViews();
			}
		} else if (resultCode == RESULT_OK
				&& requestCode == REQUEST_IMAGE) {
			if (data != null) {
				ArrayList images = (ArrayList) data.getExtras().get("images");
				processSelectedImages(images);
			}
		}
	}

	private void processSelectedImages(ArrayList images) {
		// The progress dialog shows only when there is at least one image.
		if (images.size() > 0) {
			showProgressDialog("正在添加图片").show();
		}
		// A single-thread executor runs the tasks one at a time in index order, all sharing the
		// same images and datas lists.
		ExecutorService service = Executors.newSingleThreadExecutor();
		ArrayList datas = new ArrayList();
		for (int i = 0; i < images.size(); i++) {
			service.execute(new CompressImageTask(this, images, i, datas));
		}
		// shutdown refuses new submissions but lets the queued tasks finish.
		service.shutdown();
	}

	/**
	 * Fetches an upload token. The sign covers only token, and type and version are added after
	 * it. The request retries up to 3 times and resId goes to NewResPicTokenCallback.
	 */
	public void submitPhotoInfo(String resId) {
		showProgressDialog("正在配置图片信息").show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", TravelPrefs.getToken(this));
		params.put("sign", RequestSigner.sign(params));
		params.put("type", "user");
		params.put("version", "pea");

		RequestParams accessParams = RequestSigner.buildParams(params);
		HttpUtils client = new HttpUtils();
		client.configRequestRetryCount(3).send(HttpMethod.POST,
				AppConstants.ApiUrls.RESOURCE_TOKEN_GET_URL, accessParams,
				new NewResPicTokenCallback(this, resId));
	}

	void startUploadService(String resId) {
		// Stamps resId onto every photo through setPhone before the list is sent.
		for (int i = 0; i < photoList.size(); i++) {
			((Traveller) photoList.get(i)).setPhone(resId);// 将资源id存放到手机号字段
		}
		Intent intent = new Intent(this, UploadPhotoService.class);
		// The token comes from TimedValueCache rather than from a parameter.
		intent.putExtra("picToken", TimedValueCache.getInstance().getInfo());
		intent.putExtra("list", photoList);
		intent.putExtra("type", "newres");
		startService(intent);
	}

	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// Drops null fixes and any fix that arrives before the GPS text is tapped.
			if (bdLocation == null || !isLocating) {
				return;
			}

			double longitude = bdLocation.getLongitude();
			double latitude = bdLocation.getLatitude();
			String longiLatiStr = "";
			String latiStr = "";
			// If either coordinate equals Double.MIN_VALUE, nothing is written and isLocating
			// stays set, so the next fix is tried.
			if (longitude != Double.MIN_VALUE && latitude != Double.MIN_VALUE) {
				// Longitude gets E or W from its sign within the open range (-180, 180), e.g.
				// -73.9 becomes W plus the formatted 73.9; exactly ±180 matches no branch and
				// leaves an empty string.
				if (longitude > 0 && longitude < 180) {
					longiLatiStr = "E"
							+ AppUtils.formatFourDecimals(Math.abs(longitude));
				} else if (longitude < 0 && longitude > -180) {
					longiLatiStr = "W"
							+ AppUtils.formatFourDecimals(Math.abs(longitude));
				} else if (longitude == 0) {
					longiLatiStr = "0";
				}

				// Latitude bounds include ±90, e.g. -90 gives S plus the formatted 90, while 0
				// gives "0".
				if (latitude > 0 && latitude <= 90) {
					latiStr = "N"
							+ AppUtils.formatFourDecimals(Math.abs(latitude));
				} else if (latitude < 0 && latitude >= -90) {
					latiStr = "S"
							+ AppUtils.formatFourDecimals(Math.abs(latitude));
				} else if (latitude == 0) {
					latiStr = "0";
				}

				longitudeEdit.setText(longiLatiStr);
				latitudeEdit.setText(latiStr);

				isLocating = false;
			}
		}

	}

	/**
	 * Offers a retry after photo configuration fails; the confirm listener gets resId to try again
	 * with.
	 */
	final void showPhotoConfigRetry(final String resId) {
		final ConfirmDialog confirmDialog = new ConfirmDialog(NewResActivity.this);
		confirmDialog.setTitle("提示")
				.setMessage("配置图片信息失败,重新获取?")
				.setCancelListener(new CancelDialogClickListener(this, confirmDialog))
				.setConfirmListener(new ConfirmDialogClickListener(this, confirmDialog, resId));
		confirmDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the client when onDestroy has cleared it, then restarts it if onStop stopped
		// it.
		if (locationClient == null) {
			initLocation();
		}
		if (!locationClient.isStarted()) {
			locationClient.start();
		}
	}

	@Override
	protected void onStop() {
		// Stops fixes while the screen is hidden; onResume starts them again.
		locationClient.stop();
		super.onStop();
	}

}
