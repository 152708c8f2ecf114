/*
 * Recolours the add-option page's complete button as the option title changes: a selector colour
 * while the title has visible text, grey otherwise. Only the colour is touched here, not the
 * enabled state.
 */
package com.belnevex.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnevex.hudongba.R;

/**
 * 报名填写项输入监听：有内容时“完成”按钮显示为可用色，为空时显示为灰色。
 * 按钮仍可点击，空内容由 submitOption 的提示拦下。
 */
class TitleTextWatcher implements TextWatcher {
    final AddJoinOptionActivity activity;

    TitleTextWatcher(AddJoinOptionActivity activity) {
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
        // The text is trimmed first, so a title of only spaces counts as empty and greys the
        // button.
        if (s.toString().trim().length() > 0) {
            activity.completeButton.setTextColor(activity.getResources().getColor(R.color.back_text_color_selector));
        } else {
            activity.completeButton.setTextColor(activity.getResources().getColor(R.color.color_aaa));
        }
    }
}
