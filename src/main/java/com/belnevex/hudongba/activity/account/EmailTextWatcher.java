package com.belnevex.hudongba.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The complete button is enabled only while the email field holds more than blanks; the address
 * itself is checked on submit.
 */
class EmailTextWatcher implements TextWatcher {
    final ChangeEmailActivity activity;

    EmailTextWatcher(ChangeEmailActivity activity) {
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
        activity.btnTitleBarSkip.setEnabled(s.toString().trim().length() > 0);
    }
}
