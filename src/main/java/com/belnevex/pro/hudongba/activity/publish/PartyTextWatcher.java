/*
 * Keeps the party-detail counter of CreationLotteryPartyActivity current, writing the character
 * count to its partyNumTv view after every change to the text.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 活动详情的字数，显示在 partyNumTv。
 */
class PartyTextWatcher implements TextWatcher {
    final CreationLotteryPartyActivity activity;

    PartyTextWatcher(CreationLotteryPartyActivity activity) {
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
        // The full length after the edit is shown; a cleared box shows 0.
        activity.partyNumTv.setText(String.valueOf(s.length()));
    }
}
