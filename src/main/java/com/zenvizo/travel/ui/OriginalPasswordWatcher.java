package com.zenvizo.travel.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the wrong-password mark that ModifyPasswordResultCallback puts beside the original
 * password, once the user edits that field again.
 */
class OriginalPasswordWatcher implements TextWatcher {

    final ModifyPasswordActivity activity;

    OriginalPasswordWatcher(ModifyPasswordActivity activity) {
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
        activity.originalIcon.setImageResource(android.R.color.transparent);
    }
}
