/*
 * Keeps the icon beside the repeated password field in step with the two new-password inputs while
 * text changes. Only onTextChanged does any work, and it reads both fields again each time, so the
 * result is the same whichever field the watcher is attached to.
 */
package com.zenvizo.travel.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zenvizo.travel.R;

class ModifyPasswordTextWatcher implements TextWatcher {

    final ModifyPasswordActivity activity;

    ModifyPasswordTextWatcher(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence str, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence str, int start, int before,
            int count) {
        // With both fields empty the icon is cleared. If only one field is empty, the check falls
        // through to the equality test and shows the error icon. For example, "ab" with "" gives
        // error, and "ab" with "ab" gives success.
        if (TextUtils.isEmpty(activity.newInput.getText().toString())
                && TextUtils.isEmpty(activity.newAgainInput.getText().toString())) {
            activity.newAgainIcon.setImageResource(android.R.color.transparent);
        } else if (activity.newInput.getText().toString().equals(
                activity.newAgainInput.getText().toString())) {
            activity.newAgainIcon.setImageResource(R.drawable.success_ic);
        } else {
            activity.newAgainIcon.setImageResource(R.drawable.error_ic);
        }
    }
}
