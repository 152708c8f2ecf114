package com.belnevex.hudongba.activity.scan;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typing in the SMS code box clears the error hint left by an empty or wrong code.
 */
class SmsTextWatcher implements TextWatcher {
    final RegisterMessageActivity activity;

    SmsTextWatcher(RegisterMessageActivity activity) {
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
        if (activity.smsCodeErrorView != null) {
            activity.smsCodeErrorView.setVisibility(View.GONE);
        }
    }
}
