package com.belnevex.hudongba.activity.details;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The send button of the comment box is enabled only while the comment holds more than blanks.
 */
class CommentTextWatcher implements TextWatcher {
    final WebDetailsActivity activity;

    CommentTextWatcher(WebDetailsActivity activity) {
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
        if (s.toString().trim().length() > 0) {
            activity.enableSendButton();
        } else {
            activity.disableSendButton();
        }
    }
}
