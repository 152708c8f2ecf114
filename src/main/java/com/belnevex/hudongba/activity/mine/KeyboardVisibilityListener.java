/*
 * Shows the cursor of BuySMSPackageNewActivity's custom amount field only while the soft keyboard
 * is visible, and hides it once the keyboard closes.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.utils.KeyboardVisibilityHelper;

class KeyboardVisibilityListener implements KeyboardVisibilityHelper.KeyboardVisibilityListener {
    final BuySMSPackageNewActivity activity;

    KeyboardVisibilityListener(BuySMSPackageNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean keyboardVisible) {
        if (keyboardVisible) {
            activity.customEdit.setCursorVisible(true);
        } else {
            activity.customEdit.setCursorVisible(false);
        }
    }
}
