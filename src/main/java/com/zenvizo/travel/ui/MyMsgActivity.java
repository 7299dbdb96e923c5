/*
 * Shows the signed-in user's profile fields read from TravelPrefs and lets the user edit them.
 * Name, nickname and phone are edited in ModifyNameActivity, gender is picked in a dialog, and the
 * avatar goes through image picking, system cropping and upload. Each started activity gets its
 * own request code, and onActivityResult uses that code to pick its branch. The avatar path runs
 * pickAvatarImage, then startCrop, which stores the output path in cropFilePath, then
 * uploadAvatar, which asks the server for an upload token. uploadFile and submitUserField are
 * public and take the token, path or field value as arguments.
 */
package com.zenvizo.travel.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import bitmap.ImageSize;
import com.lidroid.xutils.HttpUtils;
import toolkit.ImageLoader;
import toolkit.ViewInjector;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import annotation.ViewId;
import com.lidroid.xutils.http.RequestParams;
import app.session.TravelPrefs;
import com.qiniu.android.storage.UploadManager;
import app.util.DensityUtil;
import app.util.FileUtils;
import app.util.RequestSigner;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.widget.RoundImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MyMsgActivity extends BaseActivity implements View.OnClickListener {

	@ViewId(value = R.id.iv_person_pic)
	private RoundImageView avatarView;// 头像图片
	@ViewId(value = R.id.rl_person_msg)
	private View personMsgLayout;
	@ViewId(value = R.id.rl_name)
	private View nameLayout;// 姓名布局
	@ViewId(value = R.id.tv_name)
	private TextView nameText;// 姓名
	@ViewId(value = R.id.rl_nick_name)
	private View nickNameLayout;// 昵称布局
	@ViewId(value = R.id.tv_nickname)
	private TextView nickNameText;// 昵称
	@ViewId(value = R.id.rl_sex)
	private View sexLayout;// 性别布局
	@ViewId(value = R.id.tv_sex)
	private TextView sexText;
	@ViewId(value = R.id.rl_phone)
	private View phoneLayout;// 手机号码布局
	@ViewId(value = R.id.tv_phone)
	private TextView phoneText;

	/**
	 * Built in initImageLoader, which initView calls before refreshUserInfo; refreshUserInfo
	 * dereferences it, so that order must hold.
	 */
	private ImageLoader imageLoader = null;
	/**
	 * Set by startCrop before the crop activity launches and read back when REQUEST_CROP returns;
	 * the path is taken from this field, not from the returned intent.
	 */
	private String cropFilePath = "";// 裁剪后的文件路径

	/**
	 * onActivityResult branches on these codes, so each must differ from the others.
	 */
	private static final int REQUEST_MODIFY_NAME = 3001;
	private static final int REQUEST_PICK_IMAGE = 3002;
	private static final int REQUEST_CROP = 3003;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_person_msg_layout);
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

		initImageLoader();
		refreshUserInfo();

		backButton.setOnClickListener(this);
		titleView.setText("个人信息");

		nameLayout.setOnClickListener(this);
		nickNameLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		personMsgLayout.setOnClickListener(this);
	}

	/**
	 * Rereads every field and the avatar URL from TravelPrefs, so once a modify screen has stored
	 * new values, calling this shows them.
	 */
	final void refreshUserInfo() {
		nameText.setText(TravelPrefs.getRealName(this));
		nickNameText.setText(TravelPrefs.getNickName(this));
		sexText.setText(TravelPrefs.getGender(this));
		phoneText.setText(TravelPrefs.getTel(this));

		String headStr = TravelPrefs.getHead(this);
		// The view's tag records the URL it was asked to show, set before the load starts.
		avatarView.setTag(headStr);
		imageLoader.displayImage(avatarView, headStr, new MyMsgImageLoadingListener(
				this));
	}

	private void initImageLoader() {
		imageLoader = new ImageLoader(this);
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha, halving the
		// avatar bitmap's memory.
		imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);
		imageLoader.setStubImage(R.drawable.default_head_portrait);
		imageLoader.setEmptyUriImage(R.drawable.default_head_portrait);
		// Decode target is a 100dp square, e.g. about 300x300 px on a screen with density 3.
		imageLoader.setImageSize(new ImageSize(DensityUtil.dipToPx(this, 100.0F),
				DensityUtil.dipToPx(this, 100.0F)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.rl_name:
			// Each modify entry passes a type key and the currently shown text as the default
			// value.
			String realName = nameText.getText().toString();
			startModifyActivity("name", realName);
			break;
		case R.id.rl_nick_name:
			String nickName = nickNameText.getText().toString();
			startModifyActivity("nick_name", nickName);
			break;
		case R.id.rl_phone:
			String tel = phoneText.getText().toString();
			startModifyActivity("phone", tel);
			break;
		case R.id.rl_sex:
			showGenderDialog();
			break;
		case R.id.rl_person_msg:
			pickAvatarImage();
			break;
		}
	}

	private void showGenderDialog() {
		// Reuses a generic three-item menu layout: the middle item and its divider are hidden,
		// leaving item 1 as male and item 3 as female.
		final Dialog genderDialog = new Dialog(this, R.style.animaDialogStyle);
		genderDialog.setContentView(R.layout.select_type_dialog);
		genderDialog.show();

		View textView2 = genderDialog.findViewById(R.id.tv_menu2);
		textView2.setVisibility(View.GONE);
		View viewLine2 = genderDialog.findViewById(R.id.v_menu2);
		viewLine2.setVisibility(View.GONE);
		TextView textViewMale = (TextView) genderDialog
				.findViewById(R.id.tv_menu1);
		TextView textViewFemale = (TextView) genderDialog
				.findViewById(R.id.tv_menu3);
		TextView textViewCancel = (TextView) genderDialog
				.findViewById(R.id.tv_cancel);

		textViewMale.setText("男");
		textViewFemale.setText("女");

		// Each listener receives the activity and this dialog instance.
		textViewMale.setOnClickListener(new MaleGenderClickListener(this, genderDialog));
		textViewFemale.setOnClickListener(new FemaleGenderClickListener(this, genderDialog));
		textViewCancel.setOnClickListener(new DismissDialogClickListener(this, genderDialog));
	}

	private void pickAvatarImage() {
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		// A max_count of 1 limits the picker to a single image for the avatar.
		intent.putExtra("model", true);
		// 最大图片选择数量
		intent.putExtra("max_count", 1);
		startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	private void startModifyActivity(String type, String contentStr) {
		Intent intent = new Intent(this, ModifyNameActivity.class);
		intent.putExtra("modify_type", type);
		intent.putExtra("defaultStr", contentStr);
		startActivityForResult(intent, REQUEST_MODIFY_NAME);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refreshes for any result code, including a cancel, since the values are simply reread
		// from TravelPrefs.
		if (requestCode == REQUEST_MODIFY_NAME) {
			refreshUserInfo();
		} else if (requestCode == REQUEST_PICK_IMAGE
				&& resultCode == RESULT_OK && data != null) {
			// The picker returns one path under the "image" key; an empty path skips cropping.
			String imgPath = data.getExtras().getString("image");
			if (!TextUtils.isEmpty(imgPath)) {
				startCrop(imgPath);
			}
		} else if (requestCode == REQUEST_CROP && resultCode == RESULT_OK
				&& data != null) {
			// Uploads whatever cropFilePath holds; data must be non-null even though it is not
			// read.
			if (!TextUtils.isEmpty(cropFilePath)) {
				uploadAvatar(cropFilePath);
			}
		}
	}

	private void startCrop(String tempPath) {
		// A random UUID in the name gives every crop its own output file, so repeated crops don't
		// overwrite each other.
		String cropFileName = "CROP_" + UUID.randomUUID().toString() + ".qmf";
		File cropFile = FileUtils.createFile(
				AppConstants.COMPRESS_DIR, cropFileName);
		cropFilePath = AppConstants.COMPRESS_DIR + cropFileName;

		File tempFile = new File(tempPath);

		Uri uri = Uri.fromFile(tempFile);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// The crop activity writes its result into cropFile through the output extra.
		intent.putExtra("output", Uri.fromFile(cropFile));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		// Together with the 1:1 aspect this asks for a 150x150 square; scale and scaleUpIfNeeded
		// let smaller images grow to fill it.
		intent.putExtra("outputX", 150);// 输出图片大小
		intent.putExtra("outputY", 150);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);

		startActivityForResult(intent, REQUEST_CROP);
	}

	public void uploadAvatar(final String imagePaths) {
		showProgressDialog("正在提交数据").show();
		Map<String, String> params = new HashMap<String, String>();
		// The sign is computed while the map holds only token, so type and version added
		// afterwards are not covered by it.
		params.put("token", TravelPrefs.getToken(this));
		params.put("sign", RequestSigner.sign(params));
		params.put("type", "user");
		params.put("version", "pea");

		RequestParams accessParams = RequestSigner.buildParams(params);
		HttpUtils client = new HttpUtils();
		// Retries the token request up to 3 times; PicTokenCallback is given the image path along
		// with the response.
		client.configRequestRetryCount(3).send(HttpMethod.POST,
				AppConstants.ApiUrls.RESOURCE_TOKEN_GET_URL, accessParams,
				new PicTokenCallback(this, imagePaths));
	}

	public void uploadFile(final String imagePath, final String picToken) {
		showProgressDialog("正在提交数据").show();
		// Uploads with a null key and null options; progress and outcome go to
		// PictureUploadListener.
		new UploadManager().put(imagePath, null, picToken,
				new PictureUploadListener(this), null);
	}

	public void submitUserField(String type, String imgName) {
		showProgressDialog("正在提交数据").show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", TravelPrefs.getToken(this));

		// Only "gender" and "pictureStr" add a field; any other type posts just token and version.
		// No sign entry is added here, unlike in uploadAvatar.
		if ("gender".equals(type)) {
			params.put("gender", imgName);
		} else if ("pictureStr".equals(type)) {
			params.put("pictureStr", imgName);
		}
		
		params.put("version", "pea");

		RequestParams accessParams = RequestSigner.buildParams(params);
		HttpUtils client = new HttpUtils();
		// Plain send with no configured retry count; MyMsgUpdateCallback is told which field type
		// was submitted.
		client.send(HttpMethod.POST,
				AppConstants.ApiUrls.LOGIN_INFO_MANAGE_URL, accessParams,
				new MyMsgUpdateCallback(this, type));
	}
}
