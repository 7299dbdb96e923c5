/*
 * Updates the match icon beside the confirm field on each edit by comparing the activity's new and
 * confirm password fields, not the changed text passed in.
 */
package com.zenvizo.travel.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zenvizo.travel.R;

class ConfirmPasswordWatcher implements TextWatcher {

    final ReSetPassword activity;

    ConfirmPasswordWatcher(ReSetPassword activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // By the time onTextChanged runs, the edit is already applied, so both reads see current
        // text. Example: new "abc" with confirm "ab" shows the error icon; the icon is cleared
        // only when both fields are empty.
        if (TextUtils.isEmpty(activity.newPasswordEdit.getText().toString()) &&
                TextUtils.isEmpty(activity.confirmPasswordEdit.getText().toString())) {
            activity.confirmPasswordImage.setImageResource(android.R.color.transparent);
        } else if (activity.newPasswordEdit.getText().toString().equals(activity.confirmPasswordEdit.getText().toString())) {
            activity.confirmPasswordImage.setImageResource(R.drawable.success_ic);
        } else {
            activity.confirmPasswordImage.setImageResource(R.drawable.error_ic);
        }
    }
}
