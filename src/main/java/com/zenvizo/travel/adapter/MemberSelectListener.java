/*
 * Click handler for a member row that reports its member to the adapter's onMemberSelected.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

import app.model.UserProfile;

class MemberSelectListener implements View.OnClickListener{
	final GroupMemberAdapter.MemberViewHolder holder;
	private final UserProfile member;

	MemberSelectListener(GroupMemberAdapter.MemberViewHolder holder, UserProfile item) {
		this.holder = holder;
		this.member = item;
	}

	@Override
	public void onClick(View view) {		
		// Taps are dropped while no listener is registered.
		if (holder.adapter.listener != null) {
			holder.adapter.listener.onMemberSelected(member);
		}
	}
	
}
