/*
 * Click handler for a member's phone text that dials the member's getAvatarUrl value through
 * AppUtils, using the adapter's context; no adapter listener is involved.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

import app.model.UserProfile;
import app.util.AppUtils;

class MemberPhoneListener implements View.OnClickListener {
	final GroupMemberAdapter.MemberViewHolder holder;
	private final UserProfile member;

	MemberPhoneListener(GroupMemberAdapter.MemberViewHolder holder, UserProfile item) {
		this.holder = holder;
		this.member = item;
	}

	@Override
	public void onClick(View v) {
		AppUtils.dialPhone(holder.adapter.context, member.getAvatarUrl());		
	}
}
