/*
 * Handles every message the same way: in scan mode "1" it stops the capture handler and closes the
 * camera driver, and in any other mode it does nothing.
 */
package com.belnevex.hudongba.activity.scan;

import android.os.Handler;
import android.os.Message;

/**
 * 扫码模式为"1"时停止扫描并关闭相机
 */
class ScanHandler extends Handler {
    final ScanActivity scanActivity;

    ScanHandler(ScanActivity scanActivity) {
        this.scanActivity = scanActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if ("1".equals(scanActivity.scanMode)) {
            if (scanActivity.captureHandler != null) {
                // The capture handler is shut down before closeDriver and then nulled, so a
                // repeated message skips quitting but still closes the driver.
                scanActivity.captureHandler.quitSynchronously();
                scanActivity.captureHandler = null;
            }
            scanActivity.cameraManager.closeDriver();
        }
    }
}
