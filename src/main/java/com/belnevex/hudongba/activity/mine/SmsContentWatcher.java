/*
 * Recomputes the SMS count view from the full text length after every edit.
 */
package com.belnevex.hudongba.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入内容监听：每次编辑后按当前字数刷新短信条数（与恢复草稿后的刷新相同）
 */
class SmsContentWatcher implements TextWatcher {
    final MsgWriteActivity activity;

    SmsContentWatcher(MsgWriteActivity activity) {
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
        // s.length() is the whole text, not the edited span, so typing, pasting and deleting all
        // report the current total.
        activity.updateCountView(s.length());
    }
}
