/*
 * Handler for ProfileActivity that reloads the user info when a message with what 12 arrives. Any
 * other message is ignored.
 */
package com.belnevex.hudongba.activity.account;

import android.os.Handler;
import android.os.Message;

class ProfileHandler extends Handler {
    final ProfileActivity activity;

    ProfileHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 12) {
            // 刷新个人信息。
            activity.loadUserInfo();
        }
    }
}
