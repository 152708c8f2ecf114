/*
 * Back button handler: a tap finishes the receiving activity, and this listener does nothing else.
 */
package com.belnevex.hudongba.activity;

import android.view.View;

/**
 * 分享到本应用时的模板选择页：返回按钮关闭页面
 */
class ReceiveClickListener implements View.OnClickListener {
    final ReceiveActionSendActivity activity;

    ReceiveClickListener(ReceiveActionSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
