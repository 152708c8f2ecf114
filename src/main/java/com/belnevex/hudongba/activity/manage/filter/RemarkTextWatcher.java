/*
 * Updates PartyEditFragment's remark counter on every edit.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 参与须知字数计数：the counter shows the trimmed length against the 90-character limit.
 */
class RemarkTextWatcher implements TextWatcher {
    final PartyEditFragment fragment;

    RemarkTextWatcher(PartyEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count comes from the trimmed text, so leading and trailing spaces never count, e.g.
        // " ab " shows "2/限90字". This only displays the count and does not limit the input.
        fragment.remarkTextView.setText(s.toString().trim().length() + "/限90字");
    }
}
