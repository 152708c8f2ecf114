/*
 * Caps the participant limit field at 9999 while the user types, and keeps the cursor at the end.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class LimitTextWatcher implements TextWatcher {
    final CreationApplyPartyActivity activity;

    LimitTextWatcher(CreationApplyPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int len = charSequence.length();
        activity.restrictNumEt.setSelection(len);
        // Shorter text cannot exceed 9999, so parsing is skipped below three characters.
        if (len >= 3) {
            try {
                if (Integer.parseInt(charSequence.toString()) > 9999) {
                    activity.restrictNumEt.setText("9999");
                }
            } catch (NumberFormatException e) {
                // Digit-only text too long for an int, such as "99999999999", also falls back to
                // 9999. Text with other characters is left as typed.
                if (TextUtils.isDigitsOnly(charSequence)) {
                    activity.restrictNumEt.setText("9999");
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
