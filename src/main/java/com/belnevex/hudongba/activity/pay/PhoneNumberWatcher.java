/*
 * Enables the verify-code button only while the phone field holds an optional "+86" or "86" prefix
 * followed by "1" and ten more digits. After each edit it asks the activity to re-check its commit
 * state.
 */
package com.belnevex.hudongba.activity.pay;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.StringHelper;

/**
 * Text watcher for phone number input.
 * Description: 手机号码改变监听 回调
 */

class PhoneNumberWatcher implements TextWatcher {
    final VerifyPhoneActivity activity;

    PhoneNumberWatcher(VerifyPhoneActivity activity) {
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
        String editTexts = s.toString();
        // The whole string must match. Example: "12345678901" and "+8612345678901" pass, while ten
        // digits or any embedded space fail.
        if (StringHelper.isBlankOrNull(editTexts) || !editTexts.matches("^((\\+86)|(86))?(1)\\d{10}$")) {
            // Both branches set clickability, text color and background together, so the button's
            // look always matches whether it can be pressed.
            activity.getVerifyButton.setClickable(false);
            activity.getVerifyButton.setTextColor(activity.getResources().getColor(R.color.verify_gray_text_color));
            activity.getVerifyButton.setBackgroundResource(R.drawable.verify_bg_disable_btn_3r);
        } else {
            activity.getVerifyButton.setClickable(true);
            activity.getVerifyButton.setTextColor(activity.getResources().getColor(R.color.white_color));
            activity.getVerifyButton.setBackgroundResource(R.drawable.btn_blue_selector_3r);
        }
        // This runs after either branch, on every change.
        activity.updateCommitState();
    }
}
