/*
 * Keeps the title counter of CreationLotteryPartyActivity current, writing the text's character
 * count to its titleNumTv view after every edit.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 活动名称的字数，显示在 titleNumTv。
 */
class TitleWatcher implements TextWatcher {
    final CreationLotteryPartyActivity activity;

    TitleWatcher(CreationLotteryPartyActivity activity) {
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
        // The full length after the edit is written, so a cleared title shows 0.
        activity.titleNumTv.setText(String.valueOf(s.length()));
    }
}
