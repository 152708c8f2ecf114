/*
 * Runs on the looper of the thread that created it and changes ScreenJoinActivity's emptyView
 * background. Message 1 sets the transparent_75 color, message 2 sets the transparent color, and
 * other message codes are ignored.
 */
package com.belnevex.hudongba.activity.manage;

import android.os.Handler;
import android.os.Message;

import com.belnevex.hudongba.R;

class ScreenJoinHandler extends Handler {

    final ScreenJoinActivity activity;

    ScreenJoinHandler(ScreenJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                activity.emptyView.setBackgroundResource(R.color.transparent_75);
                break;
            case 2:
                activity.emptyView.setBackgroundResource(R.color.transparent);
                break;
        }
    }
}
