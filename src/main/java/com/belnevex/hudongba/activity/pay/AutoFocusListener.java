/*
 * Receives the camera's auto-focus result and ignores it; the task reference is only stored.
 */
package com.belnevex.hudongba.activity.pay;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {
    final AutoFocusTask task;

    AutoFocusListener(final AutoFocusTask task) {
        this.task = task;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }
}
