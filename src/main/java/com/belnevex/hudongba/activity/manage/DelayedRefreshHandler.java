package com.belnevex.hudongba.activity.manage;

import android.os.Handler;
import android.os.Message;

/**
 * 延时刷新界面
 */
class DelayedRefreshHandler extends Handler {
    final JoinMessageCallback callback;

    /**
     * Handler() binds to the looper of the thread that constructs it. The message content is
     * ignored, and refreshViews(false) runs once.
     */
    DelayedRefreshHandler(JoinMessageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.p.refreshViews(false);
    }
}
