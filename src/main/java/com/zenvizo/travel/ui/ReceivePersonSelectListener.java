/*
 * Toggles a traveller's selection on tap, tracking selections by phone number in selectedMembers,
 * then redraws the roll and writes the count to joinedText.
 */
package com.zenvizo.travel.ui;

import android.widget.ImageView;

import com.zenvizo.travel.adapter.ReceivePersonAdapter;

import app.model.UserProfile;

class ReceivePersonSelectListener implements ReceivePersonAdapter.OnPersonSelectListener {

    final ReceivePersonActivity activity;

    ReceivePersonSelectListener(ReceivePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(UserProfile person, ImageView imageView) {
        String phone = person.getPhone();
        // Selection is keyed by phone, so persons who share a phone number are selected and
        // unselected together.
        if (activity.selectedMembers.contains(phone)) {
            activity.selectedMembers.remove(phone);
        } else {
            activity.selectedMembers.add(phone);
        }
        activity.rollAdapter.notifyDataSetChanged();
        activity.joinedText.setText("参与 : " + activity.selectedMembers.size() + "人");
    }
}
