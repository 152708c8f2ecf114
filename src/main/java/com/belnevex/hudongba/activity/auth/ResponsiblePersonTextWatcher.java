/*
 * Bridges the responsible person input to the same next-button re-check that the licence code
 * field uses, acting only once each edit is complete.
 */
package com.belnevex.hudongba.activity.auth;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Responsible person: every edit refreshes the next button.
 */
class ResponsiblePersonTextWatcher implements TextWatcher {
    final ApplyAuthenticationFirstTipActivity activity;

    ResponsiblePersonTextWatcher(ApplyAuthenticationFirstTipActivity activity) {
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
        // Typing, pasting and deleting all end here, so the button state follows every kind of
        // edit.
        activity.updateNextButtonState();
    }
}
