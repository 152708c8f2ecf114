/*
 * Watches the phone field of ChangePhoneOldActivity after each edit. A valid number makes the
 * verify button clickable with white text and the blue background; anything else makes it
 * unclickable with grey text and the disabled background. Either way the activity is then asked to
 * refresh its submit state, and the other two TextWatcher methods do nothing.
 */
package com.belnevex.hudongba.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.StringHelper;

class PhoneInputWatcher implements TextWatcher {
    final ChangePhoneOldActivity activity;

    PhoneInputWatcher(ChangePhoneOldActivity activity) {
        this.activity = activity;
    }

    // 此处为得到改变后的字符串
    @Override
    public void afterTextChanged(Editable s) {
        String phone = s.toString();
        // A valid number is exactly eleven digits starting with 1: 13800000000 passes, while
        // 1380000000 (ten digits) or 23800000000 fails. matches() tests the whole string, so
        // surrounding spaces also fail.
        if (StringHelper.isBlankOrNull(phone) || !phone.matches("^1\\d{10}$")) {
            activity.verifyButton.setClickable(false);
            activity.verifyButton.setTextColor(activity.getResources().getColor(R.color.verify_gray_text_color));
            activity.verifyButton.setBackgroundResource(R.drawable.verify_bg_disable_btn_3r);
        } else {
            activity.verifyButton.setClickable(true);
            activity.verifyButton.setTextColor(activity.getResources().getColor(R.color.white_color));
            activity.verifyButton.setBackgroundResource(R.drawable.btn_blue_selector_3r);
        }
        // Runs on both branches, so the submit state is recomputed after every edit.
        activity.updateSubmitState();
    }

    // 此处能获取到要改变前的字符串
    public void beforeTextChanged(CharSequence str, int start, int end, int count) {

    }

    // 此处能知道此次改变的字符串及对应的位置
    public void onTextChanged(CharSequence str, int start, int before, int end) {

    }
}
