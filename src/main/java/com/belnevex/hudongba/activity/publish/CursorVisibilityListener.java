/*
 * Ties the title field's cursor to the soft keyboard, so the cursor shows only while the keyboard
 * is reported open.
 */
package com.belnevex.hudongba.activity.publish;

import com.belnevex.hudongba.utils.KeyboardVisibilityHelper;

/**
 * 键盘可见监听：控制标题输入框光标显示。
 */
class CursorVisibilityListener implements KeyboardVisibilityHelper.KeyboardVisibilityListener {

    final TemplatePartyActivity activity;

    CursorVisibilityListener(TemplatePartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean opened) {
        // Both branches amount to setCursorVisible(opened), and every report is applied, repeated
        // or not.
        if (opened) {
            activity.titleEdit.setCursorVisible(true);
        } else {
            activity.titleEdit.setCursorVisible(false);
        }
    }
}
