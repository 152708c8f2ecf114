/*
 * Enables the partner search button only while the box holds something other than whitespace,
 * checked again after every edit.
 */
package com.belnevex.hudongba.activity.scan;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索参与者的输入框：有内容时搜索按钮才可点
 */
class SearchTextWatcher implements TextWatcher {
    final SearchPartnerActivity activity;

    SearchTextWatcher(SearchPartnerActivity activity) {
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
        // For example, "  " trims to empty and disables the button, while " a" enables it.
        activity.searchButton.setEnabled(s.toString().trim().length() > 0);
    }
}
