/*
 * Enables the comment send button after each edit when the box holds non-whitespace text, and
 * disables it otherwise.
 */
package com.belnevex.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 评论输入框：有内容（去掉首尾空白后）时发送按钮可点
 */
class PublishPreviewTextWatcher implements TextWatcher {

    final PublishPreviewActivity activity;

    PublishPreviewTextWatcher(PublishPreviewActivity activity) {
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
        // trim() makes a box holding only spaces count as empty: "  " trims to length 0, so
        // sending is disabled.
        if (s.toString().trim().length() > 0) {
            activity.enableCommentSend();
        } else {
            activity.disableCommentSend();
        }
    }
}
