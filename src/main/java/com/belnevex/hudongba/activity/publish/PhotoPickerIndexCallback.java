/*
 * Replaces the image at one fixed position of the edit page with the photo-picker result. The
 * dialog flow is the same as for plain insertion, but paths go to replaceImageAt.
 */
package com.belnevex.hudongba.activity.publish;

import java.util.ArrayList;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;

class PhotoPickerIndexCallback implements PhotoPickHelper.PhotoPickCallback {
    final PublishEditActivity activity;
    /**
     * Position given at construction and passed unchanged to every replaceImageAt call made by
     * this callback.
     */
    final int index;

    PhotoPickerIndexCallback(PublishEditActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onCompressed(String imagePath, String error) {
        // A single path is wrapped in a list for replaceImageAt; an empty path means failure and
        // shows the error instead.
        if (!HudongbaUtils.isNullOrEmpty(imagePath)) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(imagePath);
            activity.replaceImageAt(paths, index);
        } else {
            activity.showToast(error, 0);
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onCompressedList(ArrayList<String> imagePaths, String error) {
        // A batch can both report an error and carry paths; in that case the toast appears and the
        // replacement still happens.
        if (!HudongbaUtils.isNullOrEmpty(error)) {
            activity.showToast(error, 0);
        }
        if (imagePaths != null && imagePaths.size() > 0) {
            activity.replaceImageAt(imagePaths, index);
        }
        activity.dismissLoadingDialog();
    }
}
