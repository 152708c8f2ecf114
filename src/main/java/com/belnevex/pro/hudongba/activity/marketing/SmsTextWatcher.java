/*
 * Hides the error view of a GroupWriteOffDetailActivity after each edit of the code field. The
 * activity's smsVerified flag keeps the error visible through edits that leave the field empty.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 短信验证码输入监听：输入后收起错误提示。smsVerified 为 true 表示刚以空验证码提交过，此时要等输入了内容才收起。
 */
class SmsTextWatcher implements TextWatcher {
    final GroupWriteOffDetailActivity activity;

    SmsTextWatcher(GroupWriteOffDetailActivity activity) {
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
        // Example: with the flag true, an edit that leaves the field empty does nothing. The first
        // edit that leaves text hides the error and resets the flag, after which every edit hides
        // it. smsErrorView is used without a null check, so it must be set before any edit.
        if (s.length() > 0 && activity.smsVerified) {
            activity.smsErrorView.setVisibility(View.GONE);
            activity.smsVerified = false;
        } else if (!activity.smsVerified) {
            activity.smsErrorView.setVisibility(View.GONE);
        }
    }
}
