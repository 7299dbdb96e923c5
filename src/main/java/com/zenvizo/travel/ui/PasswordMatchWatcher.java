/*
 * Sets the icon beside the repeated new password on every text change. Both new password fields
 * are read each time, so the result does not depend on which field fired the event.
 */
package com.zenvizo.travel.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zenvizo.travel.R;

class PasswordMatchWatcher implements TextWatcher {

    final ModifyPasswordActivity activity;

    PasswordMatchWatcher(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        /* NOP */
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only both fields empty clears the icon; one empty and one filled counts as a mismatch,
        // so "abc" against "" shows the error icon.
        if (TextUtils.isEmpty(activity.newInput.getText().toString())
                && TextUtils.isEmpty(activity.newAgainInput.getText().toString())) {
            activity.newAgainIcon.setImageResource(android.R.color.transparent);
        } else {
            // Equal non-empty text, such as "abc" and "abc", shows the success icon.
            if (activity.newInput.getText().toString().equals(activity.newAgainInput.getText().toString())) {
                activity.newAgainIcon.setImageResource(R.drawable.success_ic);
            } else {
                activity.newAgainIcon.setImageResource(R.drawable.error_ic);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        /* NOP */
    }
}
