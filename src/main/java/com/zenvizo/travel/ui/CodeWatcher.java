package com.zenvizo.travel.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zenvizo.travel.R;

/**
 * Marks the SMS code field as filled: no icon while it is empty, the success icon once a code is
 * typed. The code itself is only checked by the server.
 */
class CodeWatcher implements TextWatcher {

    final ReSetPassword activity;

    CodeWatcher(ReSetPassword activity) {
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
        if (TextUtils.isEmpty(s)) {
            activity.codeImage.setImageResource(android.R.color.transparent);
        } else {
            activity.codeImage.setImageResource(R.drawable.success_ic);
        }
    }
}
