/*
 * Connects GroupMemberAdapter's two per-member actions to the activity. Selecting a member opens
 * the traveller view, and the order action opens the order detail for the same UserProfile.
 */
package com.zenvizo.travel.ui;

import app.model.UserProfile;

import com.zenvizo.travel.adapter.GroupMemberAdapter;

/**
 * Routes group member adapter actions to GroupMemberActivity.
 */
class GroupMemberActionListener implements GroupMemberAdapter.MemberActionListener {

    final GroupMemberActivity activity;

    GroupMemberActionListener(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMemberSelected(UserProfile item) {
        activity.openTraveller(item);
    }

    @Override
    public void onMemberOrder(UserProfile item) {
        activity.openOrderDetail(item);
    }
}
