/*
 * Keeps the prize-name counter of CreationLotteryPartyActivity in step with the text, writing the
 * current character count to its awardsNameLength view after every edit.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 奖品名称的字数，显示在 awardsNameLength。
 */
class AwardsNameWatcher implements TextWatcher {
    final CreationLotteryPartyActivity activity;

    AwardsNameWatcher(CreationLotteryPartyActivity activity) {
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
        // length() counts UTF-16 chars, so a character outside the basic plane, such as many
        // emoji, counts as two.
        activity.awardsNameLength.setText(String.valueOf(s.length()));
    }
}
