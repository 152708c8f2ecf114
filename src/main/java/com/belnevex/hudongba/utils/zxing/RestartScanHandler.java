/*
 * Runs 750 ms after initCamera. If password mode was chosen while the camera was starting, it
 * stops decoding and the preview and clears captureHandler.
 */
package com.belnevex.hudongba.utils.zxing;

import android.os.Handler;
import android.os.Message;

class RestartScanHandler extends Handler {
    final CheckTicketNewActivity activity;

    RestartScanHandler(CheckTicketNewActivity activity) {
        this.activity = activity;
    }

//这里是一个handler 当在密码输入模式下重新停止扫描传递
    @Override
    public void handleMessage(Message message) {
        if ("1".equals(activity.currentMode)) {
            if(activity.captureHandler != null) {
                activity.captureHandler.quitSynchronously();
                activity.captureHandler = null;
            }

            activity.cameraManager.stopPreview();
        }
    }
}
