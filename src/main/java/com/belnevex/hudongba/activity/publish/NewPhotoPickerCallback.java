/*
 * Feeds photo-picker results into the new edit page. A loading dialog opens when picking starts,
 * compressed paths go to insertImages, and the dialog is dismissed after either a single or a list
 * result.
 */
package com.belnevex.hudongba.activity.publish;

import java.util.ArrayList;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;

class NewPhotoPickerCallback implements PhotoPickHelper.PhotoPickCallback {
    final PublishEditNewActivity activity;

    NewPhotoPickerCallback(PublishEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onCompressed(String imagePath, String error) {
        // A single path is wrapped in a one-item list so both callbacks use the same insertImages
        // call; an empty path means failure and shows the error instead.
        if (!HudongbaUtils.isNullOrEmpty(imagePath)) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(imagePath);
            activity.insertImages(paths);
        } else {
            activity.showToast(error, 0);
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onCompressedList(ArrayList<String> imagePaths, String error) {
        // The error and the paths are checked separately, so a partly failed batch shows the
        // message and still inserts whatever paths came back.
        if (!HudongbaUtils.isNullOrEmpty(error)) {
            activity.showToast(error, 0);
        }
        if (imagePaths != null && imagePaths.size() > 0) {
            activity.insertImages(imagePaths);
        }
        activity.dismissLoadingDialog();
    }
}
