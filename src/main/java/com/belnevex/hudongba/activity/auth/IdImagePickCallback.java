/*
 * Receives compressed photos for the ID image slot given by position. It hands the first usable
 * local path to ApplyAuthenticationActivity and then refreshes the submit button. The loading
 * dialog opened in onStart is dismissed here only when no usable path arrives.
 */
package com.belnevex.hudongba.activity.auth;

import android.widget.Toast;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;

import java.util.ArrayList;

class IdImagePickCallback implements PhotoPickHelper.PhotoPickCallback {
    final ApplyAuthenticationActivity activity;
    final int position;

    IdImagePickCallback(ApplyAuthenticationActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onCompressed(String imageLocalPath, String errorHint) {
        if (!HudongbaUtils.isNullOrEmpty(imageLocalPath)) {
            // The loading dialog is not dismissed on this success path.
            activity.handleCameraResult(position, imageLocalPath);
            activity.updateSubmitButton();
        } else {
            activity.dismissLoadingDialog();
            activity.showToast(errorHint, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onCompressedList(ArrayList<String> list, String errorHint) {
        if (list != null && list.size() > 0) {
            String localPath = list.get(0);
            // Only the first path is used. A null or empty first entry counts as a failure, even
            // if later entries hold paths.
            if (localPath == null || "".equals(localPath)) {
                activity.dismissLoadingDialog();
            } else {
                activity.handleCameraResult(position, localPath);
                activity.updateSubmitButton();
            }
        } else {
            activity.dismissLoadingDialog();
        }
        // The hint is toasted whenever present, so it can appear even after a path was accepted.
        if (!HudongbaUtils.isNullOrEmpty(errorHint)) {
            activity.showToast(errorHint, Toast.LENGTH_SHORT);
        }
    }
}
