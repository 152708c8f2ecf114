/*
 * Keeps the subtitle counter of CreationFissionPartyActivity current, writing the text's character
 * count to its subtitleNumText view after every edit.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 副标题的字数，显示在 subtitleNumText。
 */
class SubtitleTextWatcher implements TextWatcher {
    final CreationFissionPartyActivity activity;

    SubtitleTextWatcher(CreationFissionPartyActivity activity) {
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
        // The whole length after the change is written, so pastes and block deletes update the
        // counter in one step.
        activity.subtitleNumText.setText(String.valueOf(s.length()));
    }
}
