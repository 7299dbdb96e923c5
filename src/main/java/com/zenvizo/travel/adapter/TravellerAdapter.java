/*
 * Lists travellers (OrderItem) with pickup address, contact name, gender and phone, and optionally
 * their travel document details with up to two photos. getView reuses one TravellerHolder per row.
 * bind reads the adapter's items, showDocuments and ImageLoader through the inner-class link. Each
 * delete button gets a TravellerDeleteListener that forwards the row's OrderItem to the registered
 * OnTravellerClickListener at click time. Photo views are tagged with their URL before loading, so
 * TravellerImageListener can ignore stale results.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvizo.travel.R;

import java.util.ArrayList;
import java.util.List;

import annotation.ViewId;
import bitmap.ImageSize;
import app.model.TravelGroup;
import app.model.Traveller;
import app.model.ContactInfo;
import app.model.OrderItem;
import toolkit.ImageLoader;
import toolkit.ViewInjector;
import app.util.DensityUtil;
import app.util.SpanUtils;

public class TravellerAdapter extends BaseAdapter {

	private Context context;
	private List items = new ArrayList();
	/**
	 * Built once in the constructor and shared by all rows for both photos.
	 */
	private ImageLoader imageOptions = null;

	public interface OnTravellerClickListener {

		void onTravellerClick(OrderItem traveller);

	}

	/**
	 * Package-private so TravellerDeleteListener can read it through the holder; it may be null,
	 * which that listener checks.
	 */
	OnTravellerClickListener listener;

	private boolean showDocuments;

	/**
	 * Can be set after rows are bound, because the delete listener looks it up on each click.
	 */
	public void setListener(OnTravellerClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Does not redraw; visible rows pick up the change only after notifyDataSetChanged or a
	 * rebind.
	 */
	public void setShowDocuments(boolean showDocuments) {
		this.showDocuments = showDocuments;
	}

	public TravellerAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		initImageOptions();
	}

	private void initImageOptions() {
		imageOptions = new ImageLoader(context);
		imageOptions.setBitmapConfig(Bitmap.Config.RGB_565);
		imageOptions.setLoadingImage(R.drawable.default_error);
		imageOptions.setFailImage(R.drawable.default_error);
		// A 120 dp square target with RGB_565 and one placeholder drawable for both loading and
		// failure.
		imageOptions.setTargetSize(new ImageSize(DensityUtil.dipToPx(context,
				120.0F), DensityUtil.dipToPx(context, 120.0F)));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TravellerHolder holder;
		if (view == null) {
			holder = new TravellerHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.common_traveller_list_item, parent, false);
			ViewInjector.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (TravellerHolder) view.getTag();
		}
		// Elements must be OrderItem; the cast throws otherwise.
		holder.bind((OrderItem) items.get(position), position);
		return view;
	}

	class TravellerHolder {

		// Lets listeners declared outside this class reach the adapter.
		final TravellerAdapter adapter = TravellerAdapter.this;

		@ViewId(id = R.id.rl_flag)
		View flagLayout;

		@ViewId(id = R.id.tv_place)
		TextView placeText;

		@ViewId(id = R.id.tv_name)
		TextView nameText;

		@ViewId(id = R.id.tv_nickname)
		TextView nicknameText;

		@ViewId(id = R.id.tv_sex)
		TextView sexText;

		@ViewId(id = R.id.tv_phone)
		TextView phoneText;

		@ViewId(id = R.id.ly_info)
		View infoLayout;

		@ViewId(id = R.id.tv_label1)
		TextView label1Text;

		@ViewId(id = R.id.tv_label2)
		TextView label2Text;

		@ViewId(id = R.id.tv_label3)
		TextView label3Text;

		@ViewId(id = R.id.tv_label4)
		TextView label4Text;

		@ViewId(id = R.id.tv_label5)
		TextView label5Text;

		@ViewId(id = R.id.iv_1)
		ImageView photo1;

		@ViewId(id = R.id.iv_2)
		ImageView photo2;

		@ViewId(id = R.id.tv_del)
		ImageView deleteButton;

		public void bind(OrderItem traveller, int position) {
			// Delete is hidden only when the list holds exactly one traveller, so the sole entry
			// offers no delete button; with two or more, every row shows it.
			if (1 == items.size() && position == 0) {
				deleteButton.setVisibility(View.GONE);
			} else {
				deleteButton.setVisibility(View.VISIBLE);
			}
			// A new listener per bind captures the current OrderItem, so a recycled row reports
			// the traveller it now shows.
			deleteButton.setOnClickListener(new TravellerDeleteListener(this,
					traveller));
			placeText.setText("上车地点 : " + traveller.getStartAddress());
			// getContactInfo() must be non-null because its fields are read unguarded.
			ContactInfo personInfo = traveller.getContactInfo();
			nameText.setText("姓名 : " + personInfo.getName());
			nicknameText.setVisibility(View.GONE);
			sexText.setText("性别 : " + personInfo.getGender());
			phoneText.setText(SpanUtils.buildColorSpan("手机 : ",
					personInfo.getPhone(), context.getResources().getColor(
							R.color.txt_black_color), context.getResources()
							.getColor(R.color.theme_color_wathet)));
			// The flag colour is keyed on the gender text: one value gets the theme colour,
			// another carmine, and anything else, including null, gray. equals is called on the
			// literal, so a null gender does not throw.
			if ("男".equals(personInfo.getGender())) {
				flagLayout.setBackgroundColor(context.getResources().getColor(
						R.color.theme_color_wathet));
			} else if ("女".equals(personInfo.getGender())) {
				flagLayout.setBackgroundColor(context.getResources().getColor(
						R.color.theme_color_carmine));
			} else {
				flagLayout.setBackgroundColor(context.getResources().getColor(
						R.color.theme_color_gray));
			}
			if (showDocuments) {
				// getTravelGroup holds the document; null hides the whole info block.
				TravelGroup certificate = traveller.getTravelGroup();
				if (certificate != null) {
					infoLayout.setVisibility(View.VISIBLE);
					String certificateType = certificate.getGroupId();
					// The document type comes from getGroupId. identityCard shows one label,
					// passport four, other five and any unknown type none. Each branch sets all
					// five visibilities, so a recycled row never shows stale labels.
					if ("identityCard".equals(certificateType)) {// 身份证
						label1Text.setVisibility(View.VISIBLE);
						label2Text.setVisibility(View.GONE);
						label3Text.setVisibility(View.GONE);
						label4Text.setVisibility(View.GONE);
						label5Text.setVisibility(View.GONE);
						// TextUtils.isEmpty treats null and "" alike, so either shows the
						// no-document marker; otherwise the value is followed by the synced status
						// in parentheses.
						if (TextUtils.isEmpty(certificate.getEndDate())) {
							label1Text.setText("身份证 : (无证件)");
						} else {
							label1Text.setText("身份证 : "
									+ certificate.getEndDate()
									+ "("
									+ (certificate.isSynced() ? "认证" : "未认证")
									+ ")");
						}
					} else if ("passport".equals(certificateType)) {// 护照
						label1Text.setVisibility(View.VISIBLE);
						label2Text.setVisibility(View.VISIBLE);
						label3Text.setVisibility(View.VISIBLE);
						label4Text.setVisibility(View.VISIBLE);
						label5Text.setVisibility(View.GONE);
						if (TextUtils.isEmpty(certificate.getEndDate())) {
							label1Text.setText("护照 : (无证件)");
						} else {
							label1Text.setText("护照 : "
									+ certificate.getEndDate()
									+ "("
									+ (certificate.isSynced() ? "认证" : "未认证")
									+ ")");
						}
						label2Text.setText("拼音姓名 : "
								+ certificate.getRole() + " "
								+ certificate.getShareUrl());
						label3Text.setText("出生日期 : "
								+ certificate.getTourStatus());
						label4Text.setText("证件有效期 : "
								+ certificate.getModifiedDate());
					} else if ("other".equals(certificateType)) {// 其他证件
						label1Text.setVisibility(View.VISIBLE);
						label2Text.setVisibility(View.VISIBLE);
						label3Text.setVisibility(View.VISIBLE);
						label4Text.setVisibility(View.VISIBLE);
						label5Text.setVisibility(View.VISIBLE);
						if (TextUtils.isEmpty(certificate.getEndDate())) {
							label1Text.setText("其他: (无证件)");
						} else {
							label1Text.setText("其他 : " + certificate.getEndDate()
									+ "("
									+ (certificate.isSynced() ? "认证" : "未认证")
									+ ")");
						}
						label2Text.setText("拼音姓名 : "
								+ certificate.getRole() + " "
								+ certificate.getShareUrl());
						label3Text.setText("出生日期 : "
								+ certificate.getTourStatus());
						label4Text.setText("证件有效期 : "
								+ certificate.getModifiedDate());
						label5Text.setText("备注 : " + certificate.getNote());
					} else {
						label1Text.setVisibility(View.GONE);
						label2Text.setVisibility(View.GONE);
						label3Text.setVisibility(View.GONE);
						label4Text.setVisibility(View.GONE);
						label5Text.setVisibility(View.GONE);
					}
					// Only the first two entries are used, each URL built from getIdNumber plus a
					// fixed query suffix. Example: 3 entries show both photos and ignore the
					// third; 1 entry hides photo2 and shows photo1.
					List imageItems = certificate.getTravellers();
					if (imageItems == null || imageItems.size() == 0) {
						photo1.setVisibility(View.GONE);
						photo2.setVisibility(View.GONE);
					} else {
						if (imageItems.size() >= 2) {
							photo2.setVisibility(View.VISIBLE);
							String url = ((Traveller) imageItems.get(1))
									.getIdNumber() + "?imageView2/0/w/300/h/300/q/60";
							// Tagged before display so TravellerImageListener compares against
							// this URL.
							photo2.setTag(url);
							imageOptions.display(photo2, url,
									new TravellerImageListener(this));
						} else {
							photo2.setVisibility(View.GONE);
						}
						if (imageItems.size() >= 1) {
							photo1.setVisibility(View.VISIBLE);
							String url = ((Traveller) imageItems.get(0))
									.getIdNumber() + "?imageView2/0/w/300/h/300/q/60";
							photo1.setTag(url);
							imageOptions.display(photo1, url,
									new TravellerImageListener(this));
						} else {
							photo1.setVisibility(View.GONE);
						}
					}
				} else {
					// Hidden when there is no document, even with showDocuments on.
					infoLayout.setVisibility(View.GONE);
				}
			} else {
				// With showDocuments off, no document fields or photos are touched beyond hiding
				// the block.
				infoLayout.setVisibility(View.GONE);
			}
		}

	}
}
