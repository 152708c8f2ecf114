/*
 * Hides the SMS error view of whichever of two activities the watcher was built for. Each
 * constructor sets exactly one of the two activity fields and leaves the other null, and
 * onTextChanged picks the view from the non-null one.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * 短信验证码输入监听：验证码一改动就收起错误提示。用于裂变报名详情和核销详情两个页面的验证码弹窗。
 */
class SmsCodeTextWatcher implements TextWatcher {
    /**
     * Exactly one of these is non-null, depending on the constructor used.
     */
    final FissionSignUpDetailActivity signUpActivity;
    final WriteOffDetailActivity writeOffActivity;

    SmsCodeTextWatcher(FissionSignUpDetailActivity activity) {
        this.signUpActivity = activity;
        this.writeOffActivity = null;
    }

    SmsCodeTextWatcher(WriteOffDetailActivity activity) {
        this.signUpActivity = null;
        this.writeOffActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 错误提示随弹窗一起创建，弹窗每次重建都会换掉这个字段，所以每次都现取
        TextView errorView = signUpActivity != null ? signUpActivity.smsCodeError : writeOffActivity.smsErrorText;
        // The error view may be null; in that case the edit is ignored.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
