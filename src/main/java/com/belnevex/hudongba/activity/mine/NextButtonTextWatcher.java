/*
 * Enables or disables the next button by comparing the watched text with the exact string
 * 下一步(已选0人). A match makes the button unclickable and unfocusable and applies color_aaa; any other
 * text enables it with back_text_color_selector.
 */
package com.belnevex.hudongba.activity.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.belnevex.hudongba.R;

/**
 * 下一步按钮随文字切换可点击状态
 */
class NextButtonTextWatcher implements TextWatcher {
    final FansManageActivity activity;

    NextButtonTextWatcher(FansManageActivity activity) {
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
        // The match is exact, so 下一步(已选3人) enables the button. Text in any other format also
        // enables it, even when the count is zero.
        if (TextUtils.equals("下一步(已选0人)", s.toString())) {
            activity.nextButton.setClickable(false);
            activity.nextButton.setFocusable(false);
            activity.nextButton.setTextColor(activity.getResources().getColor(R.color.color_aaa));
        } else {
            activity.nextButton.setClickable(true);
            activity.nextButton.setFocusable(true);
            activity.nextButton.setTextColor(activity.getResources().getColor(R.color.back_text_color_selector));
        }
    }
}
