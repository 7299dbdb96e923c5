/*
 * Shows VisitorBean entries in order_visitor_message_item rows with a labelled nickname, name,
 * gender and phone, an optional identity-document section, and modify and delete actions. getView
 * reuses recycled rows through a ViewHolder kept in the view tag. The isShow flag, set by
 * setShowIdentity, decides whether any document section appears at all. When it does, each
 * visitor's passType chooses which of the three sections is shown. Clicks on the modify and delete
 * views are forwarded, with the row position, to the listener given to setOnClickListener.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvizo.travel.AppConfig;
import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.VisitorBean;

import java.util.ArrayList;

public class OrderVisitorMsgAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<VisitorBean> list = new ArrayList<VisitorBean>();
	/**
	 * Starts false, so document sections stay hidden until setShowIdentity(true) is called. The
	 * flag is read in getView, so a change only affects rows bound afterwards, such as after the
	 * caller refreshes the list.
	 */
	private boolean isShow = false;
	/**
	 * Null until setOnClickListener is called; clicks made before that are dropped by the null
	 * checks in getView.
	 */
	private OnVistorClickListener onVistorClickListener;

	public OrderVisitorMsgAdapter(Context context, ArrayList<VisitorBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches every view the row touches so a recycled row is rebound without findViewById calls:
	 * the header fields, the modify and delete views, and one group of fields for each of the
	 * three document sections.
	 */
	private class ViewHolder {
		View ly_top_flag;
		TextView order_visitor_chinese_name, order_visitor_nickname,
				order_visitor_sex, order_visitor_phone,
				order_visitor_nickname_flag, modify_message, del_vistor;

		View hand_layout, other_message_layout, identity_message_layout,
				passport_message_layout;
		TextView passport_order_visitor_identity_card_type,
				passport_order_visitor_e_name, passport_order_visitor_birth,
				passport_order_visitor_validity,
				passport_order_visitor_identity_card_num;
		TextView identity_order_visitor_identity_card_type,
				identity_order_visitor_identity_card_num;
		TextView other_order_visitor_identity_card_type,
				other_order_visitor_e_name, other_order_visitor_birth,
				other_order_visitor_validity,
				other_order_visitor_identity_card_num,
				other_other_order_visitor_remark;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and its views looked up only when no recycled view is supplied; the
		// holder is then stored as the tag so the else branch can fetch it.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_visitor_message_item, parent, false);

			holder.ly_top_flag = convertView.findViewById(R.id.ly_top_flag);
			holder.hand_layout = convertView.findViewById(R.id.hand_layout);
			holder.other_message_layout = convertView
					.findViewById(R.id.other_message_layout);
			holder.identity_message_layout = convertView
					.findViewById(R.id.identity_message_layout);
			holder.passport_message_layout = convertView
					.findViewById(R.id.passport_message_layout);

			holder.order_visitor_nickname = (TextView) convertView
					.findViewById(R.id.order_visitor_nickname);
			holder.order_visitor_nickname_flag = (TextView) convertView
					.findViewById(R.id.order_visitor_nickname_flag);
			// The chinese-name field is bound to the order_visitor_name view id.
			holder.order_visitor_chinese_name = (TextView) convertView
					.findViewById(R.id.order_visitor_name);
			holder.order_visitor_sex = (TextView) convertView
					.findViewById(R.id.order_visitor_sex);
			holder.order_visitor_phone = (TextView) convertView
					.findViewById(R.id.order_visitor_phone);

			holder.identity_order_visitor_identity_card_type = (TextView) convertView
					.findViewById(R.id.identity_order_visitor_identity_card_type);
			holder.identity_order_visitor_identity_card_num = (TextView) convertView
					.findViewById(R.id.identity_order_visitor_identity_card_num);

			holder.passport_order_visitor_identity_card_type = (TextView) convertView
					.findViewById(R.id.passport_order_visitor_identity_card_type);
			holder.passport_order_visitor_e_name = (TextView) convertView
					.findViewById(R.id.passport_order_visitor_e_name);
			holder.passport_order_visitor_birth = (TextView) convertView
					.findViewById(R.id.passport_order_visitor_birth);
			holder.passport_order_visitor_validity = (TextView) convertView
					.findViewById(R.id.passport_order_visitor_validity);
			holder.passport_order_visitor_identity_card_num = (TextView) convertView
					.findViewById(R.id.passport_order_visitor_identity_card_num);

			holder.other_order_visitor_identity_card_type = (TextView) convertView
					.findViewById(R.id.other_order_visitor_identity_card_type);
			holder.other_order_visitor_e_name = (TextView) convertView
					.findViewById(R.id.other_order_visitor_e_name);
			holder.other_order_visitor_birth = (TextView) convertView
					.findViewById(R.id.other_order_visitor_birth);
			holder.other_order_visitor_validity = (TextView) convertView
					.findViewById(R.id.other_order_visitor_validity);
			holder.other_order_visitor_identity_card_num = (TextView) convertView
					.findViewById(R.id.other_order_visitor_identity_card_num);
			holder.other_other_order_visitor_remark = (TextView) convertView
					.findViewById(R.id.other_other_order_visitor_remark);

			holder.modify_message = (TextView) convertView
					.findViewById(R.id.modify_message);
			holder.del_vistor = (TextView) convertView
					.findViewById(R.id.del_vistor);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A recycled row still carries the texts and visibilities of its previous item, so every
		// visibility below is set on every path rather than only where it changes.
		VisitorBean vistor = list.get(position);
		// The nickname flag is hidden on every row here, whereas the plain visitor adapter fills
		// it.
		holder.order_visitor_nickname_flag.setVisibility(View.GONE);
		// Each header text is a Chinese label followed by the bean value, for nickname, name,
		// gender and mobile number in turn.
		holder.order_visitor_nickname.setText("昵称:" + vistor.getNickName());
		holder.order_visitor_chinese_name.setText("姓名:" + vistor.getRealName());
		holder.order_visitor_sex.setText("性别:" + vistor.getGender());
		holder.order_visitor_phone.setText("手机号:" + vistor.getMobile());

		holder.hand_layout.setVisibility(View.VISIBLE);
		// hand_layout is forced visible and ly_top_flag hidden on all rows, so no row gets the
		// first-row marker.
		holder.ly_top_flag.setVisibility(View.GONE);

		//身份证信息
		if (isShow) {
			// passType selects the section: "identityCard" shows the identity section, "passport"
			// the passport section and "other" the other section. equals is called on the literal,
			// so a null passType falls through to the final else and hides all three.
			if ("identityCard".equals(vistor.getPassType())) {
				holder.other_message_layout.setVisibility(View.GONE);
				holder.identity_message_layout.setVisibility(View.VISIBLE);
				holder.passport_message_layout.setVisibility(View.GONE);

				// The document-type text is looked up in AppConfig.CARD_TYPE using passType as the
				// key, then shown after its label.
				holder.identity_order_visitor_identity_card_type.setText("证件类型:"
						+ AppConfig.CARD_TYPE.get(vistor.getPassType()));
				holder.identity_order_visitor_identity_card_num.setText("证件号码:"
						+ vistor.getPassNum());
			} else if ("passport".equals(vistor.getPassType())) {
				holder.other_message_layout.setVisibility(View.GONE);
				holder.identity_message_layout.setVisibility(View.GONE);
				holder.passport_message_layout.setVisibility(View.VISIBLE);

				holder.passport_order_visitor_identity_card_type.setText("证件类型:"
						+ AppConfig.CARD_TYPE.get(vistor.getPassType()));
				// Passport rows add the English name, birth date and validity date, each after its
				// Chinese label.
				holder.passport_order_visitor_e_name.setText("英文名:"
						+ vistor.getPinyinName());
				holder.passport_order_visitor_birth.setText("出生日期:"
						+ vistor.getBirthDate());
				holder.passport_order_visitor_validity.setText("证件有效期:"
						+ vistor.getExpireDate());
				holder.passport_order_visitor_identity_card_num
						.setText("证件号码:" + vistor.getPassNum());
			} else if ("other".equals(vistor.getPassType())) {
				holder.other_message_layout.setVisibility(View.VISIBLE);
				holder.identity_message_layout.setVisibility(View.GONE);
				holder.passport_message_layout.setVisibility(View.GONE);

				holder.other_order_visitor_identity_card_type.setText("证件类型:"
						+ AppConfig.CARD_TYPE.get(vistor.getPassType()));
				holder.other_order_visitor_e_name.setText("英文名:"
						+ vistor.getPinyinName());
				holder.other_order_visitor_birth.setText("出生日期:"
						+ vistor.getBirthDate());
				holder.other_order_visitor_validity.setText("证件有效期:"
						+ vistor.getExpireDate());
				holder.other_order_visitor_identity_card_num.setText("证件号码:"
						+ vistor.getPassNum());
				// Only the other section has a remark line, filled from getRemark.
				holder.other_other_order_visitor_remark
						.setText("备注:" + vistor.getRemark());
			} else {
				// An unrecognised passType, such as "visa", hides all three sections and leaves
				// only the header.
				holder.other_message_layout.setVisibility(View.GONE);
				holder.identity_message_layout.setVisibility(View.GONE);
				holder.passport_message_layout.setVisibility(View.GONE);
			}
		} else {
			// With isShow false, no section shows, whatever the passType.
			holder.other_message_layout.setVisibility(View.GONE);
			holder.identity_message_layout.setVisibility(View.GONE);
			holder.passport_message_layout.setVisibility(View.GONE);
		}

		// New listeners are attached on every bind and capture the final position parameter, so a
		// recycled row reports the position it now shows rather than the one it was inflated for.
		holder.modify_message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onVistorClickListener != null) {
					onVistorClickListener.onModify(position);
				}
			}
		});

		holder.del_vistor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onVistorClickListener != null) {
					// Delete is reported through onDete with the same position.
					onVistorClickListener.onDete(position);
				}
			}
		});

		return convertView;
	}

	/**
	 * Only stores the flag; nothing is redrawn here.
	 */
	public void setShowIdentity(boolean isShow) {
		this.isShow = isShow;
	}

	/**
	 * Replaces any earlier listener; passing null stops click forwarding.
	 */
	public void setOnClickListener(OnVistorClickListener OnVistorClickListener) {
		this.onVistorClickListener = OnVistorClickListener;
	}

	/**
	 * Callbacks for the two row actions, each given the list position of the tapped row.
	 */
	public interface OnVistorClickListener {
		void onModify(int position);

		void onDete(int position);
	}
}
