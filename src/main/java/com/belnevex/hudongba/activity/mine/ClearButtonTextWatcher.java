/*
 * Shows the search button of FansManageActivity only while the watched input holds non-blank text,
 * and sets it to GONE otherwise.
 */
package com.belnevex.hudongba.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 清除按钮随输入内容显示隐藏
 */
class ClearButtonTextWatcher implements TextWatcher {
    final FansManageActivity activity;

    ClearButtonTextWatcher(FansManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming first makes input of only spaces count as empty. Visibility changes only from
        // VISIBLE to GONE or from GONE to VISIBLE, so a button set to INVISIBLE is left untouched.
        if (HudongbaUtils.isNullOrEmpty(s.toString().trim())) {
            if (activity.searchButton.getVisibility() == View.VISIBLE) {
                activity.searchButton.setVisibility(View.GONE);
            }
        } else {
            if (activity.searchButton.getVisibility() == View.GONE) {
                activity.searchButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
