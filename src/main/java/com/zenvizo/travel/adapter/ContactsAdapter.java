/*
 * Renders TravellerInfo entries as contact rows with labelled name, sex and phone lines, a marker
 * coloured by sex and a line for the first certificate. getView reuses rows through a
 * ContactHolder kept in the view's tag and calls bind for every position. bind also attaches a
 * ContactDialListener to the phone line. The list is the caller's own instance, so changes to it
 * appear after notifyDataSetChanged.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import annotation.ViewId;
import com.zenvizo.travel.R;
import app.model.TravelGroup;
import app.model.TravellerInfo;
import toolkit.ViewInjector;
import app.util.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends BaseAdapter {
	private List contacts = new ArrayList<TravellerInfo>();
	/**
	 * Package-visible so ContactDialListener can read it through the holder's adapter field.
	 */
	Context context;

	public ContactsAdapter(Context context, List contacts) {
		this.context = context;
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ContactHolder holder = null;
		if (view == null) {
			holder = new ContactHolder();
			view = LayoutInflater.from(context).inflate(R.layout.common_contacts_list_item, parent, false);
			ViewInjector.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ContactHolder) view.getTag();
		}
		holder.bind((TravellerInfo) contacts.get(position), position);
		return view;
	}

	class ContactHolder {
		// 供点击监听器访问外部adapter
		final ContactsAdapter adapter = ContactsAdapter.this;
		@ViewId(value = R.id.rl_flag)
		View flagView;
		@ViewId(value = R.id.tv_name)
		TextView nameView;
		@ViewId(value = R.id.tv_nickname)
		TextView nicknameView;
		@ViewId(value = R.id.tv_sex)
		TextView sexView;
		@ViewId(value = R.id.tv_phone)
		TextView phoneView;
		@ViewId(value = R.id.tv_certificate)
		TextView certificateView;

		public void bind(final TravellerInfo passenger, int position) {
			nameView.setText("姓名 : " + passenger.getName());
			// The nickname line is hidden on every bind but still takes up its space, because
			// INVISIBLE is used rather than GONE.
			nicknameView.setVisibility(View.INVISIBLE);
			sexView.setText("性别 : " + passenger.getSex());
			phoneView.setText(SpanUtils.buildColorSpan("手机 : ", passenger.getPhone(),
					context.getResources().getColor(R.color.txt_black_color), context.getResources().getColor(R.color.theme_color_wathet)));
			// Marker colour: the exact string "男" gives wathet, the exact string "女" gives
			// carmine, and anything else, including null or an empty string, gives gray.
			if ("男".equals(passenger.getSex())) {
				flagView.setBackgroundColor(context.getResources().getColor(R.color.theme_color_wathet));
			} else if ("女".equals(passenger.getSex())) {
				flagView.setBackgroundColor(context.getResources().getColor(R.color.theme_color_carmine));
			} else {
				flagView.setBackgroundColor(context.getResources().getColor(R.color.theme_color_gray));
			}

			// Only the first entry is shown, cast to TravelGroup; a null or empty list hides the
			// line with GONE.
			ArrayList certificates = passenger.getCertificates();
			if (certificates != null && certificates.size() > 0) {
				TravelGroup certificate = (TravelGroup) certificates.get(0);
				certificateView.setVisibility(View.VISIBLE);
				// A null or empty end date gives the "(无证件)" text; otherwise the line shows the
				// end date followed by 认证 or 未认证, depending on isSynced(). Example: group id
				// "passport" with a non-empty end date and isSynced() true gives "护照 : " + end
				// date + "(认证)".
				if (TextUtils.isEmpty(certificate.getEndDate())) {
					// Only the group ids identityCard, passport and other set text on this line.
					if ("identityCard".equals(certificate.getGroupId())) {
						certificateView.setText("身份证 : (无证件)");
					} else if ("passport".equals(certificate.getGroupId())) {
						certificateView.setText("护照 : (无证件)");
					} else if ("other".equals(certificate.getGroupId())) {
						certificateView.setText("其他 : (无证件)");
					}
				} else {
					if ("identityCard".equals(certificate.getGroupId())) {
						certificateView.setText("身份证 : " + certificate.getEndDate() + "(" + (certificate.isSynced() ? "认证" : "未认证") + ")");
					} else if ("passport".equals(certificate.getGroupId())) {
						certificateView.setText("护照 : " + certificate.getEndDate() + "(" + (certificate.isSynced() ? "认证" : "未认证") + ")");
					} else if ("other".equals(certificate.getGroupId())) {
						certificateView.setText("其他 : " + certificate.getEndDate() + "(" + (certificate.isSynced() ? "认证" : "未认证") + ")");
					}
				}
			} else {
				certificateView.setVisibility(View.GONE);
			}

			// Attached on each bind, so a recycled row dials the traveller it currently shows.
			phoneView.setOnClickListener(new ContactDialListener(this, passenger));
		}
	}
}
