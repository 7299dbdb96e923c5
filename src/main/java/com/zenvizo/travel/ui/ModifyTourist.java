/*
 * Collects one tourist's details for an order and posts them to a save endpoint, either as a new
 * entry or, when type is 1, as an edit of an order item whose current values are fetched first.
 * onCreate reads the intent extras, binds the views, fills the tourist-type and certificate-type
 * lists from static config, and then wires the adapters. In edit mode loadData builds a
 * ContactsBean and refreshView copies it into the form; a contact chosen in ContactsPageSearch
 * comes back through onActivityResult and takes the same refreshView path. Certificate photos go
 * into identity_card_list and are compressed or deleted on AsyncTask threads. They are handed to
 * UpLoadPicManager only after the save returns a certificateId.
 */
package com.zenvizo.travel.ui;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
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
import com.zenvizo.travel.adapter.SimpleCategoryAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.bean.CertificatePhotoBean;
import com.zenvizo.travel.bean.ContactsBean;
import com.zenvizo.travel.bean.SimpleCategory;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.manager.UpLoadPicManager;
import com.zenvizo.travel.util.BitmapUtil;
import com.zenvizo.travel.util.DeviceInfo;
import com.zenvizo.travel.util.FileUtil;
import com.zenvizo.travel.util.IdcardUtils;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;
import app.session.FlagHolder;
import com.zenvizo.travel.widget.ScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the back, save, date and add-tourist views share the one onClick
 * switch below.
 */
public class ModifyTourist extends BaseActivity implements View.OnClickListener {
	//@formatter:off
	//orderNo 订单编号
	//token
	//type 0 添加 1 修改
	//realName 姓名
	//nickName 昵称
	//mobile 手机
	//gender 性别
	//travelType 旅客类型
	
	//passType 证件类型
	//passNum 证件号
	//pinyinFirstName 姓拼音
	//pinyinLastName 名拼音
	//birthDate 出生日期
	//expireDate 证件失效日期
	//remark 备注
	//certificateId 证件 id
	//relativeId 旅客id
	//certificateStatusFlg 证书状态
	//@formatter:on
	/** 拍摄 **/
	private static final int PHOTO_CAMERA_TAKE_WITH_DATA = 3000;
	private static final int PHOTO_PICKED_WITH_DATA = 4000;
	/**
	 * Flags passed to onPickerDate; they choose which TextView supplies the starting date and
	 * which one receives the picked date.
	 */
	private static final int PASSPORT_VALID = 1;
	private static final int PASSPORT_BIRTH = 2;

	/**
	 * Request code for the contact picker; together with 3000 and 4000 it lets onActivityResult
	 * tell the three launched activities apart.
	 */
	private static final int ORDER_VISTOR_MSG = 3001;

	/**
	 * 1 means editing an existing order item; every check compares against 1, so any other value
	 * behaves as adding.
	 */
	private int type;
	private TextView tv_add_vistor;
	private Spinner sp_vister_type;
	private Spinner sp_certificate_type;
	private EditText ed_passport_num;
	private TextView tv_certificate_valid;
	private TextView tv_date_of_birth;
	private EditText ed_name;
	private EditText ed_nickname;
	private EditText ed_phone;

	private EditText ed_e_surname;
	private EditText ed_e_name;
	private EditText ed_remark;
	private ScrollGridView gv_passport;

	private RadioButton rb_woman;
	private RadioButton rb_man;

	private View tr_mark;
	private View tr_certificate_valid;
	private View tr_date_of_birth;
	private View tr_pinyin;
	private View tr_passport_num;

	private SimpleCategoryAdapter vistorTypeAdapter;
	private SimpleCategoryAdapter cardTypeAdapter;

	private CertificatePhotoAdapter identity_card_adapter;
	/**
	 * Shared with AsyHandler background threads, so add, remove and contains calls are made while
	 * synchronized on the list itself.
	 */
	private ArrayList<CertificatePhotoBean> identity_card_list = new ArrayList<CertificatePhotoBean>();

	private ArrayList<SimpleCategory> list_vistor_category = new ArrayList<SimpleCategory>();
	private ArrayList<SimpleCategory> list_card_category = new ArrayList<SimpleCategory>();
	/**
	 * Set to the camera output path before the capture is launched, because the capture result is
	 * read from this field rather than from the returned intent.
	 */
	private String IMG_PATH = "";
	private String orderNo;
	/**
	 * Read from the extras and possibly empty; it drives the initial certificate spinner selection
	 * and the visible certificate rows.
	 */
	private String defaultPassType = "";
	private String orderItemId;
	/**
	 * Tourist being edited or picked; it stays null in add mode until a contact is chosen, and its
	 * ids are sent back on save.
	 */
	private ContactsBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_tourist_msg_layout);
		// initExtra must run first because initResource reads type for the title and
		// defaultPassType for the row visibility.
		initExtra();
		initResource();
		// The category lists are filled before initAdapter, so selectDefaultPassType has entries
		// to scan.
		loadLocalData();
		initAdapter();
		if (1 == type) {
			loadData();
		}
	}

	private void initExtra() {
		// The launching intent must carry extras; getExtras() returns null otherwise and this line
		// throws.
		orderNo = getIntent().getExtras().getString("orderNo");
		defaultPassType = getIntent().getExtras().getString("defaultPassType");
		type = getIntent().getExtras().getInt("type");
		if (1 == type) {
			// Read only in edit mode; it stays null otherwise and is sent only when type is 1.
			orderItemId = getIntent().getExtras().getString("orderItemId");
		}
	}

	/**
	 * Puts the screen into its loading state, fetches the order item and turns its relativeInfo
	 * object into a ContactsBean for refreshView.
	 */
	protected void loadData() {
		networkDataLoading();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", PropertyConfig.getGuideToken(ModifyTourist.this));
		hashMap.put("orderItemId", orderItemId);
		String url = "https://api.travel.example/app/order/orderItem/list";
		RequestParams params = SKHttpRequest.getRequestParams(hashMap);
		// This read is retried up to three times; the save request in addVistor sets no retry
		// count.
		HttpUtils http = new HttpUtils().configRequestRetryCount(3);
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				networkDataErr();
				UIHelper.showNetWorkFailureToast(ModifyTourist.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				networkDataSuccess();
				try {
					// A statusCode of 1 means success; any other code shows the server's info text
					// as a toast.
					int code = new JSONObject(responseInfo.result).getInt("statusCode");
					if (1 == code) {
						JSONObject jsonRelativeInfo = new JSONObject(responseInfo.result).getJSONObject("data")
								.getJSONObject("relativeInfo");
						String relativeId = UIHelper.getJsonString(jsonRelativeInfo, "relativeId");
						// Uses getString directly, so a missing travelType throws JSONException
						// and ends in the catch block below.
						String travelType = jsonRelativeInfo.getString("travelType");
						String realName = UIHelper.getJsonString(jsonRelativeInfo, "realName");
						jsonRelativeInfo.getString("orderNo");
						String gender = UIHelper.getJsonString(jsonRelativeInfo, "gender");
						String nickName = UIHelper.getJsonString(jsonRelativeInfo, "nickName");
						String mobile = UIHelper.getJsonString(jsonRelativeInfo, "mobile");

						ContactsBean.Certificates certificate = new ContactsBean().new Certificates();

						// JSONObject.isNull is true for both an absent key and a JSON null, so
						// each certificate field falls back to "" and the status falls back to
						// false.
						certificate.birthday = jsonRelativeInfo.isNull("birthDate") ? "" : jsonRelativeInfo
								.getString("birthDate");
						certificate.pinyinFirstName = jsonRelativeInfo.isNull("pinyinFirstName") ? "" : jsonRelativeInfo
								.getString("pinyinFirstName");
						certificate.pinyinLastName = jsonRelativeInfo.isNull("pinyinLastName") ? "" : jsonRelativeInfo
								.getString("pinyinLastName");
						certificate.no = jsonRelativeInfo.isNull("passNum") ? "" : jsonRelativeInfo
								.getString("passNum");
						certificate.expireDate = jsonRelativeInfo.isNull("expireDate") ? "" : jsonRelativeInfo
								.getString("expireDate");
						certificate.remark = jsonRelativeInfo.isNull("remark") ? "" : jsonRelativeInfo
								.getString("remark");
						certificate.id = jsonRelativeInfo.isNull("certificateId") ? "" : jsonRelativeInfo
								.getString("certificateId");
						certificate.type = jsonRelativeInfo.isNull("passType") ? "" : jsonRelativeInfo
								.getString("passType");
						certificate.status = jsonRelativeInfo.isNull("certificateStatusFlg") ? false
								: jsonRelativeInfo.getBoolean("certificateStatusFlg");

						bean = new ContactsBean();
						bean.setId(relativeId);
						bean.setCategory(travelType);
						bean.setName(realName);
						bean.setSex(gender);
						bean.setNickName(nickName);
						bean.setPhone(mobile);
						bean.setCertificates(certificate);
						refreshView();
					} else {
						String info = new JSONObject(responseInfo.result).getString("info");
						UIHelper.showToast(ModifyTourist.this, info, Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Sets the error state; onNetworkRetryClick reruns loadData from there.
					networkDataErr();
					UIHelper.showNetWorkFailureToast(ModifyTourist.this);
				}
			}
		});
	}

	/**
	 * Fills the certificate text fields for one certificate type: identityCard fills only the
	 * number, passport adds pinyin and both dates, and other also adds the remark. An unknown type
	 * fills nothing.
	 */
	private void refreshCertificate(String defaultPassType) {
		// The parameter shadows the field of the same name: the empty check is on the
		// certificate's own type, while selectDefaultPassType reads the field set from the extras.
		if (TextUtils.isEmpty(defaultPassType)) {
			selectDefaultPassType();
		}
		if (bean != null) {
			ContactsBean.Certificates certificates = bean.getCertificates();
			if (certificates != null) {
				if ("identityCard".equals(defaultPassType)) {
					ed_passport_num.setText(certificates.no);
				} else if ("passport".equals(defaultPassType)) {
					ed_passport_num.setText(certificates.no);
					ed_e_surname.setText(certificates.pinyinFirstName);
					ed_e_name.setText(certificates.pinyinLastName);
					tv_certificate_valid.setText(certificates.expireDate);
					tv_date_of_birth.setText(certificates.birthday);
				} else if ("other".equals(defaultPassType)) {
					ed_passport_num.setText(certificates.no);
					ed_e_surname.setText(certificates.pinyinFirstName);
					ed_e_name.setText(certificates.pinyinLastName);
					tv_certificate_valid.setText(certificates.expireDate);
					tv_date_of_birth.setText(certificates.birthday);
					ed_remark.setText(certificates.remark);
				}
			}
		}

	}

	/**
	 * Runs first in refreshView, so values from a previously picked contact don't linger when the
	 * new contact lacks them.
	 */
	private void clear() {
		ed_name.setText("");
		ed_nickname.setText("");
		ed_phone.setText("");

		ed_passport_num.setText("");
		ed_e_surname.setText("");
		ed_e_name.setText("");
		tv_certificate_valid.setText("");
		tv_date_of_birth.setText("");
		ed_remark.setText("");
	}

	private void refreshView() {
		clear();
		if (bean != null) {
			String travelType = bean.getCategory();
			// Picks the spinner position whose idStr equals the bean's category; with no match the
			// current selection stays.
			if (!TextUtils.isEmpty(travelType) && (list_vistor_category.size() > 0)) {
				for (int i = 0; i < list_vistor_category.size(); i++) {
					if (travelType.equals(list_vistor_category.get(i).getIdStr())) {
						sp_vister_type.setSelection(i);
						break;
					}
				}
			}

			ed_name.setText(bean.getName());
			ed_nickname.setText(bean.getNickName());
			ed_phone.setText(bean.getPhone());
			// Only the literal 女 checks the woman button; any other value checks man.
			if (bean.getSex().equals("女")) {
				rb_woman.setChecked(true);
			} else {
				rb_man.setChecked(true);
			}

			ContactsBean.Certificates certificates = bean.getCertificates();
			if (certificates != null) {
				// Moving to a new position fires the listener set in initAdapter, which then
				// updates the row visibility for the matched type.
				if (!TextUtils.isEmpty(certificates.type) && (list_card_category.size() > 0)) {
					for (int i = 0; i < list_card_category.size(); i++) {
						if (certificates.type.equals(list_card_category.get(i).getIdStr())) {
							sp_certificate_type.setSelection(i);
							break;
						}
					}
				}

				refreshCertificate(certificates.type);
				// A true status locks the spinner, number, pinyin and date fields while the remark
				// stays editable. The else branch re-enables them, since a previously loaded
				// contact may have locked them.
				if (certificates.status) {
					sp_certificate_type.setEnabled(false);
					ed_passport_num.setEnabled(false);
					ed_e_surname.setEnabled(false);
					ed_e_name.setEnabled(false);
					tv_certificate_valid.setEnabled(false);
					tv_date_of_birth.setEnabled(false);
				} else {
					sp_certificate_type.setEnabled(true);
					ed_passport_num.setEnabled(true);
					ed_e_surname.setEnabled(true);
					ed_e_name.setEnabled(true);
					tv_certificate_valid.setEnabled(true);
					tv_date_of_birth.setEnabled(true);
				}
			}

		}
	}

	private void initAdapter() {
		vistorTypeAdapter = new SimpleCategoryAdapter(this, list_vistor_category);
		sp_vister_type.setAdapter(vistorTypeAdapter);

		cardTypeAdapter = new SimpleCategoryAdapter(this, list_card_category);
		sp_certificate_type.setAdapter(cardTypeAdapter);
		sp_certificate_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Maps the selected position to its category id, then shows or hides the
				// certificate rows for that id.
				String _id = list_card_category.get(sp_certificate_type.getSelectedItemPosition()).getIdStr();
				refreshCardView(_id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		identity_card_adapter = new CertificatePhotoAdapter(ModifyTourist.this, identity_card_list);
		gv_passport.setAdapter(identity_card_adapter);
		gv_passport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A position equal to the list size lies past the last photo; that cell opens the
				// photo source dialog.
				if (position == identity_card_list.size()) {
					photoSourceDialog();
				}
			}
		});

		identity_card_adapter.setOnDeleClickListener(new CertificatePhotoAdapter.OnDeleClickListener() {

			@Override
			public void setOnDeleClick(int position) {
				String compress_url;
				// Reads the compressed path and removes the entry under the lock, so a compression
				// still running sees the removal and deletes its own output.
				synchronized (identity_card_list) {
					compress_url = identity_card_list.get(position).getCompressUrl();
					identity_card_list.remove(position);
				}
				// Deletes the compressed file off the main thread; if compression has not
				// finished, the url is null and the delete is skipped.
				new AsyHandler(compress_url, 1).execute();
				identity_card_adapter.notifyDataSetChanged();
			}
		});

		// Runs after the adapter is set, so the spinner has items to select among.
		selectDefaultPassType();

	}

	private void selectDefaultPassType() {
		if (!TextUtils.isEmpty(defaultPassType) && (list_card_category.size() > 0)) {
			for (int i = 0; i < list_card_category.size(); i++) {
				if (defaultPassType.equals(list_card_category.get(i).getIdStr())) {
					sp_certificate_type.setSelection(i);
					break;
				}
			}
		}
	}

	private void loadLocalData() {
		// Positions in these lists match spinner positions; addVistor and the listeners index them
		// with getSelectedItemPosition.
		list_vistor_category.addAll(AppConfig.VISTORCATEGORY);
		list_card_category.addAll(AppConfig.CERTIFICATE);
	}

	private void photoSourceDialog() {
		final Dialog dialog = new Dialog(this, R.style.photoDialogStyle);
		dialog.setContentView(R.layout.select_photo_dialog);
		dialog.show();
		dialog.findViewById(R.id.tv_choose_from_albums).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs both a camera activity and usable external storage before the capture is
				// launched.
				if (DeviceInfo.isIntentAvailable(ModifyTourist.this, MediaStore.ACTION_IMAGE_CAPTURE)) {
					if (DeviceInfo.isSDCardAvailable()) {
						// A random UUID name keeps each capture from overwriting an earlier one.
						String imgName = UUID.randomUUID() + ".jpg";
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(FileUtil.getTakeNewPhotoFile(AppConfig.FILEPATH.IMG_PATH, imgName)));
						// Stored before launching, because onActivityResult reads this field to
						// find the captured file.
						IMG_PATH = AppConfig.FILEPATH.IMG_PATH + File.separator + imgName;
						startActivityForResult(intent, PHOTO_CAMERA_TAKE_WITH_DATA);
					} else {
						Toast.makeText(ModifyTourist.this, "sdcard不可使用~", Toast.LENGTH_SHORT).show();
						// Returning here skips the dismiss, so the dialog stays open after the
						// storage toast.
						return;
					}

				} else {
					Toast.makeText(ModifyTourist.this, "请检查是否存在相机~", Toast.LENGTH_SHORT).show();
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

		// A tap on the dialog's root view, outside the three options, closes it.
		dialog.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, so a file path saved for a cancelled capture is never
		// added to the list.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PHOTO_CAMERA_TAKE_WITH_DATA:
				addPhoto(IMG_PATH);
				break;

			case PHOTO_PICKED_WITH_DATA:
				Uri uri = data.getData();
				// Resolves the picked content Uri to a file path, because addPhoto and the
				// compression step work on local paths.
				String path = DeviceInfo.getImageAbsolutePath(uri, this);
				IMG_PATH = path;
				addPhoto(IMG_PATH);
				break;
			case ORDER_VISTOR_MSG:
				// The contact picker returns the tourist under the "person" extra, replacing any
				// earlier bean.
				bean = (ContactsBean) data.getExtras().get("person");
				refreshView();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Appends the photo and refreshes the grid at once, then compresses it in the background.
	 * Because of the membership check there, a photo deleted before compression finishes gets its
	 * compressed file removed.
	 */
	private void addPhoto(String path) {
		CertificatePhotoBean bean = new CertificatePhotoBean();
		bean.setLocalUrl(path);
		synchronized (identity_card_list) {
			identity_card_list.add(bean);
		}
		identity_card_adapter.notifyDataSetChanged();
		new AsyHandler(bean, 0).execute();
	}

	private void addVistor() {
		String realName = ed_name.getText().toString();
		String nickName = ed_nickname.getText().toString();
		String mobile = ed_phone.getText().toString();
		// Woman is sent as 0 and man as 1; if neither button is checked, 0 is sent.
		int gender = 0;
		if (rb_woman.isChecked()) {
			gender = 0;
		}
		if (rb_man.isChecked()) {
			gender = 1;
		}

		String travelType = list_vistor_category.get(sp_vister_type.getSelectedItemPosition()).getIdStr();

		String passType = list_card_category.get(sp_certificate_type.getSelectedItemPosition()).getIdStr();

		String pinyinFirstName = ed_e_surname.getText().toString();
		String pinyinLastName = ed_e_name.getText().toString();
		String birthDate = tv_date_of_birth.getText().toString();
		String expireDate = tv_certificate_valid.getText().toString();
		String passNum = ed_passport_num.getText().toString();
		String remark = ed_remark.getText().toString();
		// The name is required only when no photo is attached; attached photos let the save go
		// through with an empty name.
		boolean isPic = (0 == identity_card_list.size()) ? false : true;
		if (!isPic && TextUtils.isEmpty(realName)) {
			UIHelper.showToast(ModifyTourist.this, "姓名不能为空", Toast.LENGTH_SHORT);
		} else if ("identityCard".equals(passType) && (!TextUtils.isEmpty(passNum))
				&& (!IdcardUtils.validateCard(passNum))) {
			UIHelper.showToast(ModifyTourist.this, "请正确输入身份证号码", Toast.LENGTH_SHORT);
		} else if ((!TextUtils.isEmpty(mobile)) && (!UIHelper.isMobileNO(mobile))) {
			UIHelper.showToast(ModifyTourist.this, "请正确输入手机号码", Toast.LENGTH_SHORT);
		} else {
			getDialogInstance().setTips("正在添加旅客").show();
			String url = "https://api.travel.example/app/order/relative/save";
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("token", PropertyConfig.getGuideToken(ModifyTourist.this));
			hashMap.put("orderNo", orderNo);
			if (1 == type) {
				hashMap.put("orderItemId", orderItemId);
			}
			if (bean != null && (!TextUtils.isEmpty(bean.getId()))) {
				hashMap.put("relativeId", bean.getId());
			}
			if (bean != null && (bean.getCertificates() != null) && (!TextUtils.isEmpty(bean.getCertificates().id))) {
				hashMap.put("certificateId", bean.getCertificates().id);
			}
			if (bean != null && (bean.getCertificates() != null)) {
				// Concatenation sends the flag as the text "true" or "false".
				hashMap.put("certificateStatusFlg", bean.getCertificates().status + "");
			} else {
				hashMap.put("certificateStatusFlg", "false");
			}
			hashMap.put("realName", realName);
			hashMap.put("nickName", nickName);
			hashMap.put("mobile", mobile);
			hashMap.put("gender", gender + "");
			hashMap.put("travelType", travelType);
			hashMap.put("passType", passType);
			// Only the fields whose rows refreshCardView shows for this type are sent. For
			// example, identityCard sends passNum alone, while an unknown type sends none of the
			// certificate fields.
			if ("identityCard".equals(passType)) {
				hashMap.put("passNum", passNum);
			} else if ("passport".equals(passType)) {
				hashMap.put("pinyinFirstName", pinyinFirstName);
				hashMap.put("pinyinLastName", pinyinLastName);
				hashMap.put("birthDate", birthDate);
				hashMap.put("expireDate", expireDate);
				hashMap.put("passNum", passNum);
			} else if ("other".equals(passType)) {
				hashMap.put("pinyinFirstName", pinyinFirstName);
				hashMap.put("pinyinLastName", pinyinLastName);
				hashMap.put("birthDate", birthDate);
				hashMap.put("expireDate", expireDate);
				hashMap.put("passNum", passNum);
				hashMap.put("remark", remark);
			}

			RequestParams params = SKHttpRequest.getRequestParams(hashMap);
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					getDialogInstance().hide();
					UIHelper.showNetWorkFailureToast(ModifyTourist.this);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					getDialogInstance().hide();
					try {
						int code = new JSONObject(responseInfo.result).getInt("statusCode");
						if (1 == code) {
							String certificateId = new JSONObject(responseInfo.result).getJSONObject("data").getString(
									"certificateId");
							// Photos are queued for upload only once the server has returned the
							// certificateId; the activity finishes without waiting for them.
							upLoadpic(certificateId);
							UIHelper.showToast(ModifyTourist.this, "添加成功~", Toast.LENGTH_LONG);
							// Raises FlagHolder's second flag before the activity closes.
							FlagHolder.getInstance().setSecondFlag(true);
							finish();
						} else {
							String info = new JSONObject(responseInfo.result).getString("info");
							UIHelper.showToast(ModifyTourist.this, info, Toast.LENGTH_SHORT);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						UIHelper.showNetWorkFailureToast(ModifyTourist.this);
					}
				}

			});

		}

	}

	private void upLoadpic(String certificateId) {
		// Every photo in this save gets the same random uukey, the returned certificateId and type
		// 0 before the list is handed to the manager.
		String uukey = UUID.randomUUID().toString();
		for (int i = 0; i < identity_card_list.size(); i++) {
			identity_card_list.get(i).setUukey(uukey);
			identity_card_list.get(i).setCertificateId(certificateId);
			identity_card_list.get(i).setType(0);
		}
		UpLoadPicManager.getInstance().addAllCertificatePhoto(identity_card_list, PropertyConfig.getGuideToken(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add_vistor:
			// Opens the contact search with request code ORDER_VISTOR_MSG; the chosen contact
			// comes back through onActivityResult.
			Intent intentContacts = new Intent(ModifyTourist.this, ContactsPageSearch.class);
			intentContacts.putExtra("type", 2);
			intentContacts.putExtra("attachDetails", 1);
			intentContacts.putExtra("cantact_type", 4);
			intentContacts.putExtra("defaultPassType", defaultPassType);
			startActivityForResult(intentContacts, ORDER_VISTOR_MSG);
			break;
		case R.id.tv_date_of_birth:
			onPickerDate(PASSPORT_BIRTH);
			break;
		case R.id.tv_certificate_valid:
			onPickerDate(PASSPORT_VALID);
			break;
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_action:
			addVistor();
			break;
		default:
			break;
		}
	}

	/**
	 * 网络重试
	 */
	@Override
	protected void onNetworkRetryClick() {
		loadData();
	}

	@Override
	protected void initResource() {
		initTitleResource();
		initNetworkResource();
		tv_add_vistor = (TextView) super.findViewById(R.id.tv_add_vistor);
		sp_vister_type = (Spinner) super.findViewById(R.id.sp_vister_type);
		sp_certificate_type = (Spinner) super.findViewById(R.id.sp_certificate_type);
		ed_passport_num = (EditText) super.findViewById(R.id.ed_passport_num);
		tv_certificate_valid = (TextView) super.findViewById(R.id.tv_certificate_valid);
		tv_date_of_birth = (TextView) super.findViewById(R.id.tv_date_of_birth);
		ed_name = (EditText) super.findViewById(R.id.ed_name);
		ed_nickname = (EditText) super.findViewById(R.id.ed_nickname);
		ed_phone = (EditText) super.findViewById(R.id.ed_phone);

		ed_e_surname = (EditText) super.findViewById(R.id.ed_e_surname);
		ed_e_name = (EditText) super.findViewById(R.id.ed_e_name);
		ed_remark = (EditText) super.findViewById(R.id.ed_remark);
		gv_passport = (ScrollGridView) super.findViewById(R.id.gv_passport);

		rb_woman = (RadioButton) super.findViewById(R.id.rb_woman);
		rb_man = (RadioButton) super.findViewById(R.id.rb_man);

		tr_mark = super.findViewById(R.id.tr_mark);
		tr_certificate_valid = super.findViewById(R.id.tr_certificate_valid);
		tr_date_of_birth = super.findViewById(R.id.tr_date_of_birth);
		// Every optional certificate row starts hidden; the refreshCardView call at the end then
		// shows the rows for the default type.
		tr_mark = super.findViewById(R.id.tr_mark);
		tr_pinyin = super.findViewById(R.id.tr_pinyin);
		tr_passport_num = super.findViewById(R.id.tr_passport_num);

		tv_action.setVisibility(View.VISIBLE);
		tv_action.setText("保存");
		tr_mark.setVisibility(View.GONE);
		tr_certificate_valid.setVisibility(View.GONE);
		tr_date_of_birth.setVisibility(View.GONE);
		tr_pinyin.setVisibility(View.GONE);
		tr_passport_num.setVisibility(View.GONE);
		tv_back.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		// type is already set, because onCreate calls initExtra before this method.
		if (1 == type) {
			tv_title.setText("修改游客");
		} else {
			tv_title.setText("添加游客");
		}

		tv_back.setOnClickListener(this);
		tv_date_of_birth.setOnClickListener(this);
		tv_certificate_valid.setOnClickListener(this);
		tv_action.setOnClickListener(this);
		tv_add_vistor.setOnClickListener(this);

		refreshCardView(defaultPassType);
	}

	/**
	 * Row table: identityCard shows only the number; passport adds validity, birth date and
	 * pinyin; other also adds the remark; any other id, including null, hides every row.
	 */
	private void refreshCardView(String id) {
		if ("identityCard".equals(id)) {
			tr_mark.setVisibility(View.GONE);
			tr_certificate_valid.setVisibility(View.GONE);
			tr_date_of_birth.setVisibility(View.GONE);
			tr_pinyin.setVisibility(View.GONE);
			tr_passport_num.setVisibility(View.VISIBLE);
		} else if ("passport".equals(id)) {
			tr_mark.setVisibility(View.GONE);
			tr_certificate_valid.setVisibility(View.VISIBLE);
			tr_date_of_birth.setVisibility(View.VISIBLE);
			tr_pinyin.setVisibility(View.VISIBLE);
			tr_passport_num.setVisibility(View.VISIBLE);
		} else if ("other".equals(id)) {
			tr_mark.setVisibility(View.VISIBLE);
			tr_certificate_valid.setVisibility(View.VISIBLE);
			tr_date_of_birth.setVisibility(View.VISIBLE);
			tr_pinyin.setVisibility(View.VISIBLE);
			tr_passport_num.setVisibility(View.VISIBLE);
		} else {
			tr_mark.setVisibility(View.GONE);
			tr_certificate_valid.setVisibility(View.GONE);
			tr_date_of_birth.setVisibility(View.GONE);
			tr_pinyin.setVisibility(View.GONE);
			tr_passport_num.setVisibility(View.GONE);
		}
	}

	private void onPickerDate(final int flag) {
		int year = 0;
		int monthOfYear = 0;
		int dayOfMonth = 0;
		String timeStr = null;
		switch (flag) {
		case PASSPORT_VALID:
			timeStr = tv_certificate_valid.getText().toString();
			break;
		case PASSPORT_BIRTH:
			timeStr = tv_date_of_birth.getText().toString();
			break;
		default:
			break;
		}

		// Parses the yyyy-MM-dd text that onDateSet writes; for example "1990-03-07" gives year
		// 1990, monthOfYear 2 and dayOfMonth 7.
		if (!TextUtils.isEmpty(timeStr)) {
			String[] timeSplit = timeStr.split("-");
			if (timeSplit.length == 3) {
				year = Integer.valueOf(timeSplit[0]);
				monthOfYear = Integer.valueOf(timeSplit[1]) - 1;
				dayOfMonth = Integer.valueOf(timeSplit[2]);
			}
		}

		// month index 0 is January, so only year and day mark an unparsed date
		if (year == 0 || dayOfMonth == 0) {
			Calendar cd = Calendar.getInstance();
			year = cd.get(Calendar.YEAR);
			monthOfYear = cd.get(Calendar.MONTH);
			dayOfMonth = cd.get(Calendar.DAY_OF_MONTH);
		}

		new DatePickerDialog(ModifyTourist.this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// Adds 1 back to the zero-based month and pads to two digits; picking 7 March 1990
				// arrives as monthOfYear 2 and becomes "1990-03-07", which parses back to the same
				// date.
				String strTime = year + "-" + String.format("%02d", monthOfYear + 1) + "-"
						+ String.format("%02d", dayOfMonth);
				switch (flag) {
				case PASSPORT_VALID:
					tv_certificate_valid.setText(strTime);
					break;
				case PASSPORT_BIRTH:
					tv_date_of_birth.setText(strTime);
					break;
				default:
					break;
				}
			}
		}, year, monthOfYear, dayOfMonth).show();
	}

	private void deleFileFromLocalFolder(String url) {
		// TextUtils.isEmpty is true for null as well, so a photo deleted before compression
		// finished causes no file call.
		if (!TextUtils.isEmpty(url)) {
			FileUtil.deleteFile(url);
		}
	}

	private boolean isPhotoListed(CertificatePhotoBean bean) {
		// Checked under the list lock, because the UI thread may remove the same photo at the same
		// time.
		synchronized (identity_card_list) {
			return (bean != null) && identity_card_list.contains(bean);
		}
	}

	/**
	 * Runs on an AsyncTask thread; it writes a compressed copy to the compress folder and records
	 * its path on the photo bean.
	 */
	private void saveBitmapIntoLocalFolder(CertificatePhotoBean bean) {
		if (isPhotoListed(bean)) {
			String srcUrl = bean.getLocalUrl();
			if (!TextUtils.isEmpty(srcUrl)) {
				// Decodes the source through BitmapUtil with 800 and 800 as its size arguments.
				Bitmap compressBtm = BitmapUtil.readBitmapFromSdCard(srcUrl, 800, 800);
				// The COMPRESS_ prefix plus a UUID keeps each compressed copy's name apart from
				// the camera captures.
				String imgName = "COMPRESS_" + UUID.randomUUID() + ".jpg";
				String imgPath = FileUtil.getTakeNewPhotoFilePath(AppConfig.FILEPATH.IMG_COMPRESS_PATH, imgName);
				BitmapUtil.saveBitmapToSDCard(compressBtm, imgPath);
				// Checked again, because the photo may have been deleted while the bitmap was
				// decoded and saved; the new file is then removed instead of recorded.
				synchronized (identity_card_list) {
					if ((bean != null) && (identity_card_list.contains(bean))) {
						bean.setCompressUrl(imgPath);
					} else {
						deleFileFromLocalFolder(imgPath);
					}
				}
				// Only the saved file is kept, so the decoded bitmap's memory is freed right away.
				if (compressBtm != null && !compressBtm.isRecycled()) {
					compressBtm.recycle();
				}
			}
		}
	}

	/**
	 * Type 0 compresses the given photo bean and type 1 deletes the file at the given url; each
	 * constructor sets only the field its type uses.
	 */
	class AsyHandler extends AsyncTask<Object, Object, Object> {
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
				if (type == 0) {
					saveBitmapIntoLocalFolder(bean);
				} else if (1 == type) {
					deleFileFromLocalFolder(url);
				}
			} catch (Exception e) {
			}
			// Any exception is swallowed, so a failed compression leaves the photo without a
			// compressUrl and causes no error on screen.
			return null;
		}
	}

}
