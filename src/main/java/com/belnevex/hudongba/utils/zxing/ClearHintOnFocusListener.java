/*
 * Fires on both focus gain and loss. It clears the hint for good and centers the code text, and
 * nothing here restores the hint.
 */
package com.belnevex.hudongba.utils.zxing;

import android.view.Gravity;
import android.view.View;

class ClearHintOnFocusListener implements View.OnFocusChangeListener {
    final CheckTicketNewActivity activity;

    ClearHintOnFocusListener(CheckTicketNewActivity activity) {
        this.activity = activity;
    }

    //焦点变化时清空提示文字并居中;
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.authCodeInput.setHint("");
        activity.authCodeInput.setGravity(Gravity.CENTER);
    }
}
