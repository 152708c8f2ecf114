/*
 * Hides the activity's smsCodeErrorView on every change to the code field, reading the field on
 * each call.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 报名详情短信验证码输入监听：验证码一改动就收起错误提示。
 */
class SignUpDetailSmsCodeWatcher implements TextWatcher {
    final SignUpDetailActivity activity;

    SignUpDetailSmsCodeWatcher(SignUpDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for every edit, including deletions and setText calls. While the field is null,
        // nothing happens.
        if (activity.smsCodeErrorView != null) {
            activity.smsCodeErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
