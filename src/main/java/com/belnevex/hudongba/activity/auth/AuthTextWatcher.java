package com.belnevex.hudongba.activity.auth;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shared by the name, ID number and verification code fields: every edit copies the fields and
 * refreshes the submit button.
 */
class AuthTextWatcher implements TextWatcher {
    final ApplyAuthenticationActivity activity;

    AuthTextWatcher(ApplyAuthenticationActivity activity) {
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
        activity.updateSubmitButton();
    }
}
