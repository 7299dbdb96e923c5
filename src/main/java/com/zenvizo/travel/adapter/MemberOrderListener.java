/*
 * Click handler for a member's order row that passes its member to the adapter's onMemberOrder.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

import app.model.UserProfile;

class MemberOrderListener implements View.OnClickListener {
	final GroupMemberAdapter.MemberViewHolder holder;
	private final UserProfile member;

	MemberOrderListener(GroupMemberAdapter.MemberViewHolder holder, UserProfile item) {
		this.holder = holder;
		this.member = item;
	}

	@Override
	public void onClick(View view) {		
		// With no listener set, the click is ignored.
		if (holder.adapter.listener != null) {
			holder.adapter.listener.onMemberOrder(member);
		}
	}
}
