package com.belnevex.pro.hudongba.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Hands each preview frame to the handler set by CameraManager.requestPreviewFrame, as a message
 * with the frame width in arg1, the height in arg2 and the bytes in obj. In one-shot mode the
 * handler is cleared after one frame, so each request yields one message.
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {
    private static final String TAG = "b";
    private final CameraConfigurationManager configuration;
    private final boolean oneShot;
    private Handler handler;
    private int messageId;

    PreviewFrameCallback(CameraConfigurationManager configuration, boolean oneShot) {
        this.configuration = configuration;
        this.oneShot = oneShot;
    }

    void setHandler(Handler handler, int messageId) {
        this.handler = handler;
        this.messageId = messageId;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point frameSize = configuration.screenSize();
        if (!oneShot) {
            camera.setPreviewCallback(null);
        }
        if (handler != null && frameSize != null) {
            Message message = handler.obtainMessage(messageId, frameSize.x, frameSize.y, data);
            message.sendToTarget();
            handler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler for it");
        }
    }
}
