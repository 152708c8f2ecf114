/*
 * Enables or disables PersonalProfileActivity's submit button after every edit of the profile
 * text.
 */
package com.belnevex.hudongba.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 简介输入变化时：超过 70 个字（getStringLength 计 140）时提交按钮不可用，与提交时的检查一致
 */
class ContentTextWatcher implements TextWatcher {

    final PersonalProfileActivity activity;

    ContentTextWatcher(PersonalProfileActivity activity) {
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
        // The text is trimmed before counting, so spaces at the ends are not counted. The button
        // stays enabled at exactly 140 and is disabled from 141.
        activity.submitButton.setEnabled(activity.getStringLength(s.toString().trim()) <= 140);
    }
}
