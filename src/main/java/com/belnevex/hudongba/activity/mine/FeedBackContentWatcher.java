/*
 * Keeps the feedback confirm button in step with the content field. Any text makes it focusable
 * and clickable and switches its background, and an empty field reverses all three.
 */
package com.belnevex.hudongba.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.ToastUtils;

/**
 * 反馈内容输入框输入监听
 */
class FeedBackContentWatcher implements TextWatcher {
    final FeedBackActivity activity;

    FeedBackContentWatcher(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            activity.confirmButton.setFocusable(true);
            activity.confirmButton.setClickable(true);
            activity.confirmButton
                    .setBackgroundResource(R.drawable.btn_title_bar_skip_new);
        } else {
            activity.confirmButton.setFocusable(false);
            activity.confirmButton.setClickable(false);
            activity.confirmButton
                    .setBackgroundResource(R.drawable.title_bar_skip_down);
        }
        // This only warns. While the length is 200 or more, every edit, including deleting from
        // 205 to 204 characters, shows the centered toast again.
        if (s.length() >= 200) {
            ToastUtils.showCenterToast(activity, "反馈内容请在200个字以内");
        }
    }
}
