/*
 * Sets the match icon beside the confirm field from both password fields on every edit, ignoring
 * the changed-text argument.
 */
package com.zenvizo.travel.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zenvizo.travel.R;

class PasswordWatcher implements TextWatcher {

    final ReSetPassword activity;

    PasswordWatcher(ReSetPassword activity) {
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
        // There are three cases. Both fields empty clears the icon. Equal text shows success.
        // Anything else shows error, including when only one side is empty: new "a" with confirm
        // "" is an error.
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
