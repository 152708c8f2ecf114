/*
 * Bridges the licence code input to its screen: after each completed edit it asks
 * ApplyAuthenticationFirstTipActivity to re-check the next button, and it ignores the earlier
 * change callbacks.
 */
package com.belnevex.hudongba.activity.auth;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Licence code: every edit refreshes the next button.
 */
class NumTextWatcher implements TextWatcher {
    final ApplyAuthenticationFirstTipActivity activity;

    NumTextWatcher(ApplyAuthenticationFirstTipActivity activity) {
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
        // Called once the Editable already holds the new text, so the re-check sees the edited
        // value.
        activity.updateNextButtonState();
    }
}
