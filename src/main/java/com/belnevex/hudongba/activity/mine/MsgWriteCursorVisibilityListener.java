/*
 * Shows the cursor of smsTemplateEt while KeyboardVisibilityHelper reports the soft keyboard open
 * and hides it when the keyboard closes, so the cursor follows each reported change.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.utils.KeyboardVisibilityHelper;

class MsgWriteCursorVisibilityListener implements KeyboardVisibilityHelper.KeyboardVisibilityListener {
    final MsgWriteNewActivity activity;

    MsgWriteCursorVisibilityListener(MsgWriteNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean isOpen) {

        if (isOpen) {
            activity.smsTemplateEt.setCursorVisible(true);
        } else {
            activity.smsTemplateEt.setCursorVisible(false);
        }
    }
}
