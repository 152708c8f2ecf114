/*
 * Toggles the scanning camera's torch. A device without a flash gets a toast; otherwise the flash
 * mode flips between torch and off, with a matching exposure compensation.
 */
package com.belnevex.hudongba.activity.pay;

import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

class FlashClickListener implements View.OnClickListener {
    final ScanCameraActivity activity;

    FlashClickListener(ScanCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!this.activity.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
            // The toast text is looked up at runtime by the resource name "toast_flash" in the
            // app's package.
            Toast.makeText(this.activity, this.activity.getResources().getString(this.activity.getResources().getIdentifier("toast_flash", "string", this.activity.getApplication().getPackageName())), Toast.LENGTH_SHORT).show();
        } else if (this.activity.camera != null) {
            Camera.Parameters parameters = this.activity.camera.getParameters();
            if (parameters.getFlashMode().equals("torch")) {
                parameters.setFlashMode("off");
                // Turning the torch off restores exposure compensation 0; turning it on uses -1.
                parameters.setExposureCompensation(0);
            } else {
                parameters.setFlashMode("torch");
                parameters.setExposureCompensation(-1);
            }
            try {
                this.activity.camera.setParameters(parameters);
            } catch (Exception e) {
                // A rejected parameter set shows the same flash toast.
                Toast.makeText(this.activity, this.activity.getResources().getString(this.activity.getResources().getIdentifier("toast_flash", "string", this.activity.getApplication().getPackageName())), Toast.LENGTH_SHORT).show();
            }
            // Preview restarts after every toggle attempt, whether or not setParameters succeeded.
            this.activity.camera.startPreview();
        }
    }
}
