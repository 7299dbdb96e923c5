/*
 * Edits one traveller attached to an order and posts the result to the order-relative save
 * endpoint. initView reads the launch extras and fills the form, preferring a contact chosen in
 * CommonContactsActivity (currentTraveller) over the order item passed in (userItem). The
 * certificate type lives in currentPassType: updatePassTypeView turns it into the label and field
 * visibility, and loadPhotos uses it to decide whether the stored certificate may fill the fields.
 * submitTraveller then rebuilds the request from what the views show, and the certificate label
 * text, not currentPassType, selects which certificate fields are sent. Photo selection,
 * compression, token fetch and the upload service are linked through photoList, pendingPhotos and
 * the callbacks.
 */
package com.zenvizo.travel.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.model.AddressItem;
import app.model.ContactInfo;
import app.model.OrderItem;
import app.model.TravelGroup;
import app.model.Traveller;
import app.model.TravellerInfo;
import app.session.FlagHolder;
import app.session.TimedValueCache;
import app.session.TravelPrefs;
import app.util.AppUtils;
import app.util.IdCardUtils;
import app.util.InputValidator;
import app.util.RequestSigner;
import annotation.ViewId;
import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.PhotoGridAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.service.UploadPhotoService;
import com.zenvizo.travel.widget.ConfirmDialog;
import com.zenvizo.travel.widget.ScrollGridView;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ModifyTravellerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on these values, so
     * each must stay distinct.
     */
    private static final int REQUEST_SELECT_ADDRESS = 3002;
    private static final int REQUEST_SELECT_CONTACT = 3003;
    private static final int REQUEST_BIRTHDAY = 3004;
    private static final int REQUEST_EXPIRE_DATE = 3005;
    private static final int REQUEST_PICK_IMAGES = 3006;
    /**
     * Also used as the column count of the photo grid in setupPhotoGrid.
     */
    private static final int MAX_PHOTO_COUNT = 4;

    /**
     * Taken from the "action" extra; "update" makes readIntentExtras read the "user" extra, and
     * "update" or "add" selects the title.
     */
    private String action;
    private OrderItem userItem;
    private String orderId;
    private AddressItem currentAddress;
    /**
     * Set only when a contact comes back from the contact picker; once non-null, it takes priority
     * over userItem in fillForm, loadPhotos and submitTraveller.
     */
    private TravellerInfo currentTraveller;
    private String defaultPassType;
    /**
     * Starts as defaultPassType and is compared with the stored certificate group id to decide
     * whether that certificate still applies.
     */
    String currentPassType;

    @ViewId(value = R.id.ly_remark)
    private View remarkLayout;

    @ViewId(value = R.id.v_remark)
    private View remarkDivider;

    @ViewId(value = R.id.tv_re_vistor)
    private TextView revisitLabel;

    @ViewId(value = R.id.tv_vistor_type)
    TextView visitorTypeText;

    @ViewId(value = R.id.rl_vistor_type)
    private View visitorTypeLayout;

    @ViewId(value = R.id.ed_name)
    private EditText nameEdit;

    @ViewId(value = R.id.rg_sex)
    private RadioGroup sexGroup;

    @ViewId(value = R.id.rb_man)
    private RadioButton manRadio;

    @ViewId(value = R.id.rb_woman)
    private RadioButton womanRadio;

    @ViewId(value = R.id.tv_birthday)
    private TextView birthdayText;

    @ViewId(value = R.id.ed_phone)
    private EditText phoneEdit;

    @ViewId(value = R.id.tv_place)
    private TextView placeText;

    @ViewId(value = R.id.tv_ca_type)
    private TextView certTypeText;

    @ViewId(value = R.id.tv_ca_num_name)
    private TextView certNumLabel;

    @ViewId(value = R.id.ed_ca_num)
    private EditText certNumEdit;

    @ViewId(value = R.id.ly_show)
    private View certExtraLayout;

    @ViewId(value = R.id.ed_pinyin_first)
    private EditText pinyinFirstEdit;

    @ViewId(value = R.id.ed_pinyin_last)
    private EditText pinyinLastEdit;

    @ViewId(value = R.id.tv_ca_birthday)
    private TextView certBirthdayText;

    @ViewId(value = R.id.tv_ca_expire)
    private TextView certExpireText;

    @ViewId(value = R.id.ed_ca_remark)
    private EditText certRemarkEdit;

    @ViewId(value = R.id.gv)
    ScrollGridView photoGrid;

    /**
     * Created in setupPhotoGrid, which must run before loadPhotos or refreshPhotoGrid because both
     * call notifyDataSetChanged on it.
     */
    PhotoGridAdapter photoAdapter;
    /**
     * Raw list of Traveller entries shown as photos; loadPhotos refills it from the matching
     * certificate group, and the adapter reads the same list object.
     */
    ArrayList photoList = new ArrayList();
    /**
     * Rebuilt on each collectPendingPhotos call and handed to UploadPhotoService as the "list"
     * extra.
     */
    ArrayList pendingPhotos = new ArrayList();

    /**
     * The listener receives the target view so that the picked date is written back into that same
     * text view.
     */
    private void showDatePicker(TextView targetView, int year, int month, int day) {
        new DatePickerDialog(this, new TravellerDateSetListener(this, targetView), year, month, day).show();
    }

    /**
     * Opens the picker on the date already shown in the view, or on today's date in yyyy-MM-dd
     * form when the view is empty.
     */
    private void pickDate(TextView targetView, String existingDate) {
        int y = 0;
        int m = 0;
        int d = 0;
        if (TextUtils.isEmpty(existingDate)) {
            existingDate = AppUtils.formatNow("yyyy-MM-dd");
        }
        String[] parts = existingDate.split("-");
        // A value that does not split into exactly three parts leaves year, month and day at zero,
        // and the picker opens with those values.
        if (parts.length == 3) {
            y = Integer.valueOf(parts[0]).intValue();
            // DatePickerDialog months are zero-based
            m = Integer.valueOf(parts[1]).intValue() - 1;
            // For a shown value with month part "03", m becomes 2, which is the zero-based month
            // the dialog expects.
            d = Integer.valueOf(parts[2]).intValue();
        }
        showDatePicker(targetView, y, m, d);
    }

    /**
     * Queues one CompressPhotoTask per selected image, passing the whole list and the item's
     * index.
     */
    private void uploadPhotos(ArrayList arrayList) {
        // The progress dialog is shown only when at least one image came back; an empty list still
        // creates and shuts down the executor without running any tasks.
        if (arrayList.size() > 0) {
            showProgressDialog("正在添加图片").show();
        }
        // A single-thread executor runs the tasks one after another in list order, never in
        // parallel.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        for (int i = 0; i < arrayList.size(); i++) {
            executor.execute(new CompressPhotoTask(this, arrayList, i));
        }
        // shutdown accepts no new tasks but lets the queued compressions run to completion.
        executor.shutdown();
    }

    /**
     * Builds the "pics" list from each photo entry's getIdNumber value in grid order, so the index
     * passed in points at the same photo in the browser.
     */
    void openPhotoBrowser(int index) {
        ArrayList<String> urls = new ArrayList();
        for (int i = 0; i < photoList.size(); i++) {
            urls.add(((Traveller) photoList.get(i)).getIdNumber());
        }
        Intent photoBrowse = new Intent(this, PhotoBrowseActivity.class);
        photoBrowse.putExtra("index", index);
        photoBrowse.putExtra("pics", urls);
        startActivity(photoBrowse);
    }

    /**
     * The confirm listener receives the index and the dialog, so removing the photo and dismissing
     * the dialog happen there.
     */
    void confirmDeletePhoto(int index) {
        ConfirmDialog deleteDialog = new ConfirmDialog(this);
        deleteDialog.setTitle("提示").setMessage("是否删除此图片?").setCancelListener(new DismissPhotoDialogListener(this, deleteDialog)).setConfirmListener(new RemovePhotoClickListener(this, index, deleteDialog));
        deleteDialog.show();
    }

    /**
     * Clearing first keeps earlier calls from leaving duplicates; only entries whose getAge is 0
     * are marked with a ticket count of 1 and the given token, then queued.
     */
    void collectPendingPhotos(String token) {
        pendingPhotos.clear();
        for (int j = 0; j < photoList.size(); j++) {
            Traveller item = (Traveller) photoList.get(j);
            if (item.getAge() == 0) {
                item.setTicketCount(1);
                item.setPhone(token);
                pendingPhotos.add(item);
            }
        }
    }

    /**
     * The token sent to the service is read from TimedValueCache, together with pendingPhotos and
     * type "ca"; call collectPendingPhotos first so that the list is current.
     */
    final void startUploadService(String token) {
        Intent uploadIntent = new Intent(this, UploadPhotoService.class);
        uploadIntent.putExtra("picToken", TimedValueCache.getInstance().getToken());
        uploadIntent.putExtra("list", pendingPhotos);
        uploadIntent.putExtra("type", "ca");
        startService(uploadIntent);
    }

    /**
     * Confirming hands the same token to ConfirmCertificateClickListener; cancelling only
     * dismisses the dialog.
     */
    final void showConfigFailDialog(String token) {
        ConfirmDialog failDialog = new ConfirmDialog(this);
        failDialog.setTitle("提示").setMessage("配置图片信息失败,重新获取?").setCancelListener(new DismissPhotoTypeDialogListener(this, failDialog)).setConfirmListener(new ConfirmCertificateClickListener(this, failDialog, token));
        failDialog.show();
    }

    /**
     * The label set here is what submitTraveller later matches to choose passType, so these
     * strings must match the ones checked there.
     */
    final void updatePassTypeView() {
        if ("identityCard".equals(currentPassType)) {
            certTypeText.setText("身份证信息");
            certNumLabel.setText("身份证号");
            // The identity card branch hides the extra certificate fields but leaves the remark
            // row as it was; a pass type that matches none of the three branches changes nothing.
            certExtraLayout.setVisibility(View.GONE);
        } else if ("passport".equals(currentPassType)) {
            certTypeText.setText("护照信息");
            certNumLabel.setText("证件号");
            certExtraLayout.setVisibility(View.VISIBLE);
            remarkDivider.setVisibility(View.GONE);
            remarkLayout.setVisibility(View.GONE);
        } else if ("other".equals(currentPassType)) {
            certTypeText.setText("其他信息");
            certNumLabel.setText("证件号");
            certExtraLayout.setVisibility(View.VISIBLE);
            remarkDivider.setVisibility(View.VISIBLE);
            remarkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The photo list is cleared first, so a certificate that does not match leaves the grid empty
     * after the refresh at the end.
     */
    final void loadPhotos() {
        photoList.clear();
        // The contact picked from the picker wins; the order item is used only when no contact was
        // picked, and with neither, every field is editable and blank.
        if (currentTraveller != null) {
            ArrayList<TravelGroup> groups = currentTraveller.getCertificates();
            if (groups != null && groups.size() > 0) {
                TravelGroup group = (TravelGroup) groups.get(0);
                if (group != null) {
                    // A synced certificate group locks the name, and the same flag locks the
                    // certificate number below.
                    nameEdit.setEnabled(!group.isSynced());
                } else {
                    nameEdit.setEnabled(true);
                }
                // The stored certificate fills the form only when its group id equals
                // currentPassType; switching type clears the fields rather than showing another
                // type's data.
                if (group == null || TextUtils.isEmpty(group.getGroupId()) || !group.getGroupId().equals(currentPassType)) {
                    certNumEdit.setEnabled(true);
                    clearCertFields();
                } else {
                    // Certificate values are read from the group getters as they stand, for
                    // example the number from getEndDate and the birth date from getTourStatus;
                    // submitTraveller sends the view contents, so these getters only prefill the
                    // form.
                    certNumEdit.setText(group.getEndDate());
                    pinyinFirstEdit.setText(group.getRole());
                    pinyinLastEdit.setText(group.getShareUrl());
                    certBirthdayText.setText(group.getTourStatus());
                    certExpireText.setText(group.getModifiedDate());
                    certRemarkEdit.setText(group.getNote());
                    certNumEdit.setEnabled(!group.isSynced());
                    ArrayList<Traveller> travellers = group.getTravellers();
                    if (travellers != null && travellers.size() > 0) {
                        photoList.addAll(travellers);
                    }
                }
            } else {
                nameEdit.setEnabled(true);
                certNumEdit.setEnabled(true);
                clearCertFields();
            }
        } else if (userItem != null) {
            TravelGroup group = userItem.getTravelGroup();
            if (group != null) {
                nameEdit.setEnabled(!group.isSynced());
            } else {
                nameEdit.setEnabled(true);
            }
            if (group == null || TextUtils.isEmpty(group.getGroupId()) || !group.getGroupId().equals(currentPassType)) {
                certNumEdit.setEnabled(true);
                clearCertFields();
            } else {
                certNumEdit.setText(group.getEndDate());
                pinyinFirstEdit.setText(group.getRole());
                pinyinLastEdit.setText(group.getShareUrl());
                certBirthdayText.setText(group.getTourStatus());
                certExpireText.setText(group.getModifiedDate());
                certRemarkEdit.setText(group.getNote());
                certNumEdit.setEnabled(!group.isSynced());
                ArrayList<Traveller> travellers = group.getTravellers();
                if (travellers != null && travellers.size() > 0) {
                    photoList.addAll(travellers);
                }
            }
        } else {
            nameEdit.setEnabled(true);
            certNumEdit.setEnabled(true);
            clearCertFields();
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Only the certificate fields are reset; name, phone, sex and place are left as they are.
     */
    private void clearCertFields() {
        certNumEdit.setText("");
        pinyinFirstEdit.setText("");
        pinyinLastEdit.setText("");
        certBirthdayText.setText("");
        certExpireText.setText("");
        certRemarkEdit.setText("");
    }

    /**
     * currentTraveller takes priority; its sex string "男" or "女" checks one radio button, and any
     * other value leaves both unchecked.
     */
    private void fillForm() {
        if (currentTraveller != null) {
            nameEdit.setText(currentTraveller.getName());
            phoneEdit.setText(currentTraveller.getPhone());
            if ("男".equals(currentTraveller.getSex())) {
                manRadio.setChecked(true);
                womanRadio.setChecked(false);
            } else if ("女".equals(currentTraveller.getSex())) {
                manRadio.setChecked(false);
                womanRadio.setChecked(true);
            } else {
                manRadio.setChecked(false);
                womanRadio.setChecked(false);
            }
        } else if (userItem != null) {
            ContactInfo contact = userItem.getContactInfo();
            // With no contact info, the name, phone and sex keep whatever they already showed.
            if (contact != null) {
                nameEdit.setText(contact.getName());
                phoneEdit.setText(contact.getPhone());
                if ("男".equals(contact.getGender())) {
                    manRadio.setChecked(true);
                    womanRadio.setChecked(false);
                } else if ("女".equals(contact.getGender())) {
                    manRadio.setChecked(false);
                    womanRadio.setChecked(true);
                } else {
                    manRadio.setChecked(false);
                    womanRadio.setChecked(false);
                }
            }
            placeText.setText(userItem.getStartAddress());
            String travelType = userItem.getTravelType();
            if ("adult".equals(travelType)) {
                visitorTypeText.setText("成人");
            } else if ("child".equals(travelType)) {
                visitorTypeText.setText("儿童");
            }
        } else {
            nameEdit.setText("");
            manRadio.setChecked(false);
            womanRadio.setChecked(false);
            phoneEdit.setText("");
        }
    }

    /**
     * getExtras is used without a null check, so the launching intent must carry extras, at least
     * "action".
     */
    private void readIntentExtras() {
        action = getIntent().getExtras().getString("action");
        if ("update".equals(action)) {
            userItem = (OrderItem) getIntent().getExtras().get("user");
        }
        orderId = getIntent().getExtras().getString("orderId");
        defaultPassType = getIntent().getExtras().getString("defaultPassType");
        // A missing or empty "defaultPassType" extra falls back to "identityCard", so
        // currentPassType always starts with a value.
        defaultPassType = TextUtils.isEmpty(defaultPassType) ? "identityCard" : defaultPassType;
        currentPassType = defaultPassType;
    }

    /**
     * Reuses the three-option type layout for two choices by hiding the middle option and its
     * divider.
     */
    private void showPersonTypeDialog() {
        Dialog dialog = new Dialog(this, R.style.animaDialogStyle);
        dialog.setContentView(R.layout.select_type_dialog);
        // The dialog is shown after setContentView, so the findViewById calls below already find
        // the layout's views.
        dialog.show();
        dialog.findViewById(R.id.tv_menu2).setVisibility(View.GONE);
        dialog.findViewById(R.id.v_menu2).setVisibility(View.GONE);
        TextView menu1TextView = (TextView) dialog.findViewById(R.id.tv_menu1);
        // The third menu view serves as the second visible option, the child choice.
        TextView menu2TextView = (TextView) dialog.findViewById(R.id.tv_menu3);
        TextView cancelTextView = (TextView) dialog.findViewById(R.id.tv_cancel);
        menu1TextView.setText("成人");
        menu2TextView.setText("儿童");
        menu1TextView.setOnClickListener(new AdultTypeClickListener(this, dialog));
        menu2TextView.setOnClickListener(new ChildTypeClickListener(this, dialog));
        cancelTextView.setOnClickListener(new CancelTypeDialogListener(this, dialog));
    }

    /**
     * Each option's listener receives the dialog so that it can set the type and close the dialog;
     * the cancel listener only closes it.
     */
    private void showCertTypeDialog() {
        Dialog dialog = new Dialog(this, R.style.animaDialogStyle);
        dialog.setContentView(R.layout.select_type_dialog);
        dialog.show();
        TextView menu1TextView = (TextView) dialog.findViewById(R.id.tv_menu1);
        TextView menu2TextView = (TextView) dialog.findViewById(R.id.tv_menu2);
        TextView menu3TextView = (TextView) dialog.findViewById(R.id.tv_menu3);
        TextView cancelTextView = (TextView) dialog.findViewById(R.id.tv_cancel);
        menu1TextView.setText("身份证");
        menu2TextView.setText("护照");
        menu3TextView.setText("其他");
        menu1TextView.setOnClickListener(new IdentityCardTypeClickListener(this, dialog));
        menu2TextView.setOnClickListener(new PassportTypeClickListener(this, dialog));
        menu3TextView.setOnClickListener(new OtherTypeClickListener(this, dialog));
        cancelTextView.setOnClickListener(new CloseDialogListener(this, dialog));
    }

    private void refreshPhotoGrid() {
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter must wrap photoList itself, since loadPhotos changes that list in place and then
     * only notifies the adapter.
     */
    private void setupPhotoGrid() {
        photoAdapter = new PhotoGridAdapter(this, photoList);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setNumColumns(MAX_PHOTO_COUNT);
        // A global layout listener runs TravellerGridLayoutListener after the grid has been laid
        // out.
        photoGrid.getViewTreeObserver().addOnGlobalLayoutListener(new TravellerGridLayoutListener(this));
        photoAdapter.setDeleteListener(new DeletePhotoListener(this));
        photoGrid.setOnItemClickListener(new TravellerPhotoItemClickListener(this));
    }

    /**
     * The selector's "max_count" is 2 minus the photos already in the list; with 1 photo present,
     * one more may be picked.
     */
    final void openImageSelector() {
        Intent selectImageIntent = new Intent(this, MultiImageSelectorActivity.class);
        selectImageIntent.putExtra("max_count", 2 - photoList.size());
        selectImageIntent.putExtra("model", false);
        startActivityForResult(selectImageIntent, REQUEST_PICK_IMAGES);
    }

    /**
     * Passes the order id and the address chosen last time, which is null until the selector has
     * returned one.
     */
    private void openAddressSelector() {
        Intent addressIntent = new Intent(this, SelectListActivity.class);
        addressIntent.putExtra("from", "modify_vistor");
        addressIntent.putExtra("orderId", orderId);
        addressIntent.putExtra("current", currentAddress);
        startActivityForResult(addressIntent, REQUEST_SELECT_ADDRESS);
    }

    /**
     * Both branches build the same request; the passport and other branch first checks the birth
     * and expiry dates, and a failed check shows a toast and sends nothing.
     */
    private void submitTraveller() {
        // passport and other certificates need valid birth and expiry dates first
        if ("护照信息".equals(certTypeText.getText().toString()) || "其他信息".equals(certTypeText.getText().toString())) {
            // Dates are read as text from the views that pickDate or onActivityResult filled.
            String birthday = certBirthdayText.getText().toString();
            String expireDate = certExpireText.getText().toString();
            // A non-empty birthday for which getDateDeltaMillis against now returns zero or more
            // stops the submit with a toast.
            if (!TextUtils.isEmpty(birthday) && AppUtils.getDateDeltaMillis(birthday, System.currentTimeMillis()) >= 0) {
                AppUtils.showToast(this, "出生日期应不能大于当前日期");
            } else if (TextUtils.isEmpty(expireDate) || AppUtils.getDateDeltaMillis(expireDate, System.currentTimeMillis()) > 0) {
                Map<String, String> params = new HashMap<>();
                params.put("token", TravelPrefs.getToken(this));
                params.put("orderNo", orderId);
                // orderItemId is sent only when an order item was passed in, which
                // readIntentExtras does only for the "update" action.
                if (userItem != null) {
                    params.put("orderItemId", userItem.getOrderItemId());
                }
                // relativeId comes from the picked contact if there is one, else from the order
                // item's contact info, else it is left out.
                if (currentTraveller != null) {
                    params.put("relativeId", currentTraveller.getRelativeId());
                } else if (userItem != null) {
                    ContactInfo contact = userItem.getContactInfo();
                    if (contact != null) {
                        params.put("relativeId", contact.getId());
                    }
                }
                params.put("startAddress", placeText.getText().toString());
                params.put("realName", nameEdit.getText().toString());
                // An empty phone is allowed; a non-empty one must pass
                // InputValidator.isPhoneNumber, or control falls through to the phone toast after
                // this block.
                if (TextUtils.isEmpty(phoneEdit.getText().toString()) || InputValidator.isPhoneNumber(phoneEdit.getText().toString())) {
                    params.put("mobile", phoneEdit.getText().toString());
                    // gender is "1" for the first radio button and "0" for the second, and is left
                    // out when neither is checked.
                    if (manRadio.isChecked()) {
                        params.put("gender", "1");
                    } else if (womanRadio.isChecked()) {
                        params.put("gender", "0");
                    }
                    // Any label other than the adult one, including an empty label, sends "child".
                    if ("成人".equals(visitorTypeText.getText().toString())) {
                        params.put("travelType", "adult");
                    } else {
                        params.put("travelType", "child");
                    }
                    // certificateId and its status flag are sent only when the stored group
                    // matches currentPassType, the same rule loadPhotos uses to prefill the
                    // fields.
                    if (currentTraveller != null) {
                        ArrayList<TravelGroup> groups = currentTraveller.getCertificates();
                        if (groups != null && groups.size() > 0) {
                            TravelGroup group = (TravelGroup) groups.get(0);
                            if (group != null && !TextUtils.isEmpty(group.getGroupId()) && group.getGroupId().equals(currentPassType)) {
                                params.put("certificateId", group.getStartDate());
                                params.put("certificateStatusFlg", "" + group.isSynced());
                            }
                        }
                    } else if (userItem != null) {
                        TravelGroup group2 = userItem.getTravelGroup();
                        if (group2 != null && !TextUtils.isEmpty(group2.getGroupId()) && group2.getGroupId().equals(currentPassType)) {
                            params.put("certificateId", group2.getStartDate());
                            params.put("certificateStatusFlg", "" + group2.isSynced());
                        }
                    }
                    // passType is chosen from the label text, so it follows the last
                    // updatePassTypeView call rather than currentPassType directly.
                    if ("身份证信息".equals(certTypeText.getText().toString())) {
                        // An empty ID number is accepted; a non-empty one that fails
                        // IdCardUtils.isValidIdCard returns before any request is built or sent.
                        if (TextUtils.isEmpty(certNumEdit.getText().toString()) || IdCardUtils.isValidIdCard(certNumEdit.getText().toString())) {
                            params.put("passType", "identityCard");
                            params.put("passNum", certNumEdit.getText().toString());
                        } else {
                            AppUtils.showToast(this, "请正确输入身份证号码");
                            return;
                        }
                    } else if ("护照信息".equals(certTypeText.getText().toString())) {
                        params.put("passType", "passport");
                        params.put("pinyinFirstName", pinyinFirstEdit.getText().toString());
                        params.put("pinyinLastName", pinyinLastEdit.getText().toString());
                        params.put("birthDate", certBirthdayText.getText().toString());
                        params.put("expireDate", certExpireText.getText().toString());
                        params.put("passNum", certNumEdit.getText().toString());
                    } else if ("其他信息".equals(certTypeText.getText().toString())) {
                        params.put("passType", "other");
                        params.put("pinyinFirstName", pinyinFirstEdit.getText().toString());
                        params.put("pinyinLastName", pinyinLastEdit.getText().toString());
                        params.put("birthDate", certBirthdayText.getText().toString());
                        params.put("expireDate", certExpireText.getText().toString());
                        params.put("passNum", certNumEdit.getText().toString());
                        params.put("remark", certRemarkEdit.getText().toString());
                    }
                    params.put("version", "pea");
                    // RequestSigner.buildParams turns the finished map into RequestParams, so
                    // every field must be added before this call.
                    RequestParams requestParams = RequestSigner.buildParams(params);
                    showProgressDialog("正在提交").show();
                    new HttpUtils().send(HttpRequest.HttpMethod.POST, AppConstants.ApiUrls.ORDER_RELATIVE_SAVE_URL, requestParams, new SubmitTravellerCallback(this));
                    // Returning here is what keeps the phone toast below from showing after a
                    // successful send.
                    return;
                }
                // Reached only when the phone check above failed.
                AppUtils.showToast(this, "请正确输入手机号码");
            } else {
                AppUtils.showToast(this, "有效日期应不能小于当前日期");
            }
        } else {
            // Identity card path: there is no date check, otherwise the rules match the branch
            // above.
            Map<String, String> params2 = new HashMap<>();
            params2.put("token", TravelPrefs.getToken(this));
            params2.put("orderNo", orderId);
            if (userItem != null) {
                params2.put("orderItemId", userItem.getOrderItemId());
            }
            if (currentTraveller != null) {
                params2.put("relativeId", currentTraveller.getRelativeId());
            } else if (userItem != null) {
                ContactInfo contact2 = userItem.getContactInfo();
                if (contact2 != null) {
                    params2.put("relativeId", contact2.getId());
                }
            }
            params2.put("startAddress", placeText.getText().toString());
            params2.put("realName", nameEdit.getText().toString());
            // Same phone rule as the passport branch; a failure reaches the toast at the end of
            // this branch.
            if (TextUtils.isEmpty(phoneEdit.getText().toString()) || InputValidator.isPhoneNumber(phoneEdit.getText().toString())) {
                params2.put("mobile", phoneEdit.getText().toString());
                if (manRadio.isChecked()) {
                    params2.put("gender", "1");
                } else if (womanRadio.isChecked()) {
                    params2.put("gender", "0");
                }
                if ("成人".equals(visitorTypeText.getText().toString())) {
                    params2.put("travelType", "adult");
                } else {
                    params2.put("travelType", "child");
                }
                if (currentTraveller != null) {
                    ArrayList<TravelGroup> groups2 = currentTraveller.getCertificates();
                    if (groups2 != null && groups2.size() > 0) {
                        TravelGroup group3 = (TravelGroup) groups2.get(0);
                        if (group3 != null && !TextUtils.isEmpty(group3.getGroupId()) && group3.getGroupId().equals(currentPassType)) {
                            params2.put("certificateId", group3.getStartDate());
                            params2.put("certificateStatusFlg", "" + group3.isSynced());
                        }
                    }
                } else if (userItem != null) {
                    TravelGroup group4 = userItem.getTravelGroup();
                    if (group4 != null && !TextUtils.isEmpty(group4.getGroupId()) && group4.getGroupId().equals(currentPassType)) {
                        params2.put("certificateId", group4.getStartDate());
                        params2.put("certificateStatusFlg", "" + group4.isSynced());
                    }
                }
                // On this path the label is normally the identity card one, but all three labels
                // are still handled the same way as above.
                if ("身份证信息".equals(certTypeText.getText().toString())) {
                    if (TextUtils.isEmpty(certNumEdit.getText().toString()) || IdCardUtils.isValidIdCard(certNumEdit.getText().toString())) {
                        params2.put("passType", "identityCard");
                        params2.put("passNum", certNumEdit.getText().toString());
                    } else {
                        AppUtils.showToast(this, "请正确输入身份证号码");
                        return;
                    }
                } else if ("护照信息".equals(certTypeText.getText().toString())) {
                    params2.put("passType", "passport");
                    params2.put("pinyinFirstName", pinyinFirstEdit.getText().toString());
                    params2.put("pinyinLastName", pinyinLastEdit.getText().toString());
                    params2.put("birthDate", certBirthdayText.getText().toString());
                    params2.put("expireDate", certExpireText.getText().toString());
                    params2.put("passNum", certNumEdit.getText().toString());
                } else if ("其他信息".equals(certTypeText.getText().toString())) {
                    params2.put("passType", "other");
                    params2.put("pinyinFirstName", pinyinFirstEdit.getText().toString());
                    params2.put("pinyinLastName", pinyinLastEdit.getText().toString());
                    params2.put("birthDate", certBirthdayText.getText().toString());
                    params2.put("expireDate", certExpireText.getText().toString());
                    params2.put("passNum", certNumEdit.getText().toString());
                    params2.put("remark", certRemarkEdit.getText().toString());
                }
                params2.put("version", "pea");
                RequestParams requestParams2 = RequestSigner.buildParams(params2);
                showProgressDialog("正在提交").show();
                new HttpUtils().send(HttpRequest.HttpMethod.POST, AppConstants.ApiUrls.ORDER_RELATIVE_SAVE_URL, requestParams2, new SubmitTravellerCallback(this));
                // Returning here keeps the phone toast from showing after a successful send.
                return;
            }
            AppUtils.showToast(this, "请正确输入手机号码");
        }
    }

    /**
     * Sets the first flag on the shared FlagHolder before returning RESULT_OK (-1) with an empty
     * intent, so the flag is already set by the time the caller handles the result.
     */
    final void finishWithResult() {
        FlagHolder.getInstance().setFirstFlag(true);
        setResult(-1, new Intent());
        finish();
    }

    /**
     * The current certificate type goes along as "cerType"; the contact returned comes back
     * through REQUEST_SELECT_CONTACT.
     */
    private void openContactPicker() {
        Intent contactIntent = new Intent(this, CommonContactsActivity.class);
        contactIntent.putExtra("from", "modify_vistor");
        contactIntent.putExtra("cerType", currentPassType);
        startActivityForResult(contactIntent, REQUEST_SELECT_CONTACT);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        // Injection must run first, because every @ViewId field below is null until then.
        ViewInjector.inject(this);
        setDefaultStatusBar();
        bindTitleViews();
        // Extras are read before any view is filled, since fillForm and loadPhotos depend on
        // userItem and currentPassType.
        readIntentExtras();
        // The grid adapter must exist before loadPhotos calls notifyDataSetChanged on it.
        setupPhotoGrid();
        refreshPhotoGrid();
        fillForm();
        updatePassTypeView();
        // Runs after updatePassTypeView, so the certificate label and the field visibility already
        // match currentPassType when the fields are filled.
        loadPhotos();
        actionView.setVisibility(View.VISIBLE);
        actionView.setText("提交");
        if (userItem != null) {
            placeText.setText(userItem.getStartAddress());
        }
        backButton.setOnClickListener(this);
        if ("update".equals(action)) {
            titleView.setText("修改游客");
        } else if ("add".equals(action)) {
            titleView.setText("添加游客");
        }
        revisitLabel.setOnClickListener(this);
        visitorTypeText.setOnClickListener(this);
        certTypeText.setOnClickListener(this);
        actionView.setOnClickListener(this);
        certBirthdayText.setOnClickListener(this);
        certExpireText.setOnClickListener(this);
        placeText.setOnClickListener(this);
    }

    /**
     * The action string is only forwarded to UploadPicCallback, which handles the returned upload
     * token.
     */
    public void requestPhotoConfig(String action) {
        showProgressDialog("正在配置图片信息").show();
        Map<String, String> params = new HashMap<>();
        params.put("token", TravelPrefs.getToken(this));
        // The signature is computed when the map holds only the token, so "type" and "version",
        // added afterwards, are not part of what sign sees.
        params.put("sign", RequestSigner.sign(params));
        params.put("type", "user");
        params.put("version", "pea");
        RequestParams requestParams = RequestSigner.buildParams(params);
        // configRequestRetryCount(3) lets HttpUtils retry the token request up to three times
        // before the callback sees a failure.
        new HttpUtils().configRequestRetryCount(3).send(HttpRequest.HttpMethod.POST, AppConstants.ApiUrls.RESOURCE_TOKEN_GET_URL, requestParams, new UploadPicCallback(this, action));
    }

    /**
     * -1 is RESULT_OK; any cancelled result or null data is ignored, so the form keeps its current
     * values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == -1 && requestCode == REQUEST_SELECT_CONTACT && data != null) {
            // A newly picked contact rebuilds the basic fields, the certificate label and the
            // certificate fields and photos, in the same order as initView.
            currentTraveller = (TravellerInfo) data.getExtras().get("current");
            fillForm();
            updatePassTypeView();
            loadPhotos();
        } else if (resultCode == -1 && requestCode == REQUEST_BIRTHDAY && data != null) {
            // Concatenating with an empty string means a missing "date" extra shows as the text
            // "null".
            certBirthdayText.setText("" + data.getExtras().getString("date"));
        } else if (resultCode == -1 && requestCode == REQUEST_EXPIRE_DATE && data != null) {
            certExpireText.setText("" + data.getExtras().getString("date"));
        } else if (resultCode == -1 && requestCode == REQUEST_SELECT_ADDRESS && data != null) {
            currentAddress = (AddressItem) data.getExtras().get("current");
            // A null address returned from the selector leaves the place text unchanged, though
            // currentAddress itself becomes null.
            if (currentAddress != null) {
                placeText.setText(currentAddress.getName());
            }
        } else if (resultCode == -1 && requestCode == REQUEST_PICK_IMAGES && data != null) {
            // The selected image paths go straight into the compression queue in uploadPhotos.
            uploadPhotos((ArrayList) data.getExtras().get("images"));
        }
    }

    /**
     * Each view set up in initView is routed here by id; ids not listed do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                return;
            case R.id.tv_action:
                submitTraveller();
                return;
            case R.id.tv_ca_birthday:
                pickDate(certBirthdayText, certBirthdayText.getText().toString());
                return;
            case R.id.tv_ca_expire:
                pickDate(certExpireText, certExpireText.getText().toString());
                return;
            case R.id.tv_ca_type:
                showCertTypeDialog();
                return;
            case R.id.tv_vistor_type:
                showPersonTypeDialog();
                return;
            case R.id.tv_re_vistor:
                openContactPicker();
                return;
            case R.id.tv_place:
                openAddressSelector();
                return;
            default:
                return;
        }
    }

    /**
     * The layout must be set before initView, because view injection looks up the views in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_traveller_layout);
        initView();
    }
}
