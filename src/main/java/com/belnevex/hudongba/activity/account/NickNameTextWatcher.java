package com.belnevex.hudongba.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The commit button is enabled only while the nickname holds more than blanks; the length is
 * checked on submit.
 */
class NickNameTextWatcher implements TextWatcher {
    final SetNickNameActivity activity;

    NickNameTextWatcher(SetNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.commitButton.setEnabled(s.toString().trim().length() > 0);
    }
}
