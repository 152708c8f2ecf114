/*
 * Caps the shop home title input at 15 characters, cutting off anything beyond after each edit.
 */
package com.belnevex.hudongba.activity.shop;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 主页名称输入框：超过15个字符的部分不再保留（提交时同样以15个字符为限）
 */
class ShopTitleTextWatcher implements TextWatcher {
    final ShopEditTitleActivity activity;
    private final int maxLength = 15;

    ShopTitleTextWatcher(ShopEditTitleActivity activity) {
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
            // An 18-character name keeps its first 15 characters. The nested call that this delete
            // triggers sees 15 and does nothing.
            s.delete(maxLength, s.length());
        }
    }
}
