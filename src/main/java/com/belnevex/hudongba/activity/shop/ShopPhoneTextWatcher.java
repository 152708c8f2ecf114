/*
 * Caps the host contact input at 30 characters by cutting off the excess after each edit.
 */
package com.belnevex.hudongba.activity.shop;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 主办方联系方式输入框：超过30个字符的部分不再保留（提交时同样以30个字符为限）
 */
class ShopPhoneTextWatcher implements TextWatcher {
    final ShopEditPhoneActivity activity;
    private final int maxLength = 30;

    ShopPhoneTextWatcher(ShopEditPhoneActivity activity) {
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
        if (s.length() > maxLength) {
            // Pasting 35 characters drops the last 5. The delete re-runs this watcher, which then
            // finds 30 characters and stops.
            s.delete(maxLength, s.length());
        }
    }
}
