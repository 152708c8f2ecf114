/*
 * TimerTask that asks the scanning screen's camera to auto-focus on each run and skips the run
 * while no camera is open.
 */
package com.belnevex.hudongba.activity.pay;

import java.util.TimerTask;

class AutoFocusTask extends TimerTask {
    final ScanCameraActivity activity;

    AutoFocusTask(ScanCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.camera != null) {
            try {
                this.activity.camera.autoFocus(new AutoFocusListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
