/*
 * Turns a camera auto-focus result into a Message that carries the Boolean success flag, posted
 * 1500 ms later to the handler set by setHandler.
 */
package com.belnevex.pro.hudongba.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Description：聚焦回调处理
 */
final class AutoFocusListener implements Camera.AutoFocusCallback {
    private static final String TAG = "a";
    private Handler handler;
    private int messageId;

    AutoFocusListener() {
    }

    void setHandler(Handler handler, int messageId) {
        this.handler = handler;
        this.messageId = messageId;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if(this.handler != null) {
            Message message = this.handler.obtainMessage(this.messageId, success);
            this.handler.sendMessageDelayed(message, 1500L);
            // Clearing the handler makes each setHandler call good for one delivery; later
            // callbacks only log.
            this.handler = null;
        } else {
            Log.d(TAG, "Got auto-focus callback, but no handler for it");
        }

    }
}
