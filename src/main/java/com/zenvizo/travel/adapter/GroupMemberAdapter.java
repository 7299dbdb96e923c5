/*
 * Lists group members, each row showing a colored flag, a name, the value labelled as sex and a
 * tappable phone entry, all taken from a UserProfile. getView recycles rows through
 * MemberViewHolder, whose bind also attaches three click listeners. The member row and the order
 * row report to MemberActionListener, while the phone text dials directly. The listeners reach
 * this adapter through the holder's adapter field, and the listener and context fields are
 * package-private.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.UserProfile;
import app.util.SpanUtils;
import annotation.ViewId;
import toolkit.ViewInjector;

import com.zenvizo.travel.R;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {

	private List members = new ArrayList<>();
	/**
	 * May be null; the row listeners check it before calling.
	 */
	MemberActionListener listener;
	Context context;
	
	public GroupMemberAdapter(Context context, List members) {
		this.context = context;
		this.members = members;
	}
	
	public void setListener(MemberActionListener listener) {
		this.listener = listener;
	}
	
	public interface MemberActionListener {
		 void onMemberSelected(UserProfile user);
		 void onMemberOrder(UserProfile user);
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberViewHolder holder = null;
		if (convertView == null) {
			holder = new MemberViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.group_member_list_item, parent, false);
			ViewInjector.inject(holder, convertView);
			convertView.setTag(holder);
		}else {
			holder = (MemberViewHolder) convertView.getTag();
		}

		holder.bind((UserProfile) members.get(position), position);
		return convertView;
	}
	
	class MemberViewHolder {
		// Owning adapter, reached by the row click listeners
		final GroupMemberAdapter adapter = GroupMemberAdapter.this;
		@ViewId(value = R.id.ly_member)
        View memberRow;
		@ViewId(value = R.id.ly_order)
        View orderRow;
		@ViewId(value = R.id.rl_flag)
        View flagView;
		@ViewId(value = R.id.tv_name)
        TextView nameText;
		@ViewId(value = R.id.tv_sex)
        TextView sexText;
		@ViewId(value = R.id.tv_phone)
        TextView phoneText;

		public void bind(UserProfile item, int position) {
			// getEmail is matched against the two literal values to pick a wathet or carmine flag;
			// any other value, null included, gets gray.
			if ("男".equals(item.getEmail())) {
				flagView.setBackgroundColor(context.getResources().getColor(R.color.theme_color_wathet));
			}else if("女".equals(item.getEmail())) {
				flagView.setBackgroundColor(context.getResources().getColor(R.color.theme_color_carmine));
			}
			else {
				flagView.setBackgroundColor(context.getResources().getColor(R.color.theme_color_gray));
			}	
			nameText.setText("姓名 : " + item.getNickname());
			sexText.setText("性别 : " + item.getEmail());
			// The phone number comes from getAvatarUrl, the same value MemberPhoneListener dials;
			// the label and the number get separate colors.
			phoneText.setText(SpanUtils.buildColorSpan("电话 : ", item.getAvatarUrl(), context.getResources().getColor(R.color.txt_black_color), context.getResources().getColor(R.color.theme_color_wathet)));
			// Listeners are replaced on every bind, so a recycled row always reports its current
			// item.
			memberRow.setOnClickListener(new MemberSelectListener(this, item));
			orderRow.setOnClickListener(new MemberOrderListener(this, item));
			phoneText.setOnClickListener(new MemberPhoneListener(this, item));
		}
	}
}
