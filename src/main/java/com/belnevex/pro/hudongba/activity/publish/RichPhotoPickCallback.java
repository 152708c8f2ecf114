/*
 * Shows a loading dialog while picked photos are compressed and passes the results to
 * insertImages, dismissing the dialog at the end of either callback. A single result inserts its
 * path or toasts the error. A list result toasts any error and still inserts whatever paths
 * arrived.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.widget.Toast;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;

import java.util.ArrayList;

class RichPhotoPickCallback implements PhotoPickHelper.PhotoPickCallback {

    final EditRichTextFormActivity activity;

    RichPhotoPickCallback(EditRichTextFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onCompressed(String path, String errorMessage) {
        if (!HudongbaUtils.isNullOrEmpty(path)) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            activity.insertImages(paths);
        } else {
            activity.showToast(errorMessage, Toast.LENGTH_SHORT);
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onCompressedList(ArrayList<String> path, String errorMessage) {
        // The error and the paths are checked independently, so a partial batch both shows the
        // warning and inserts the images that did compress.
        if (!HudongbaUtils.isNullOrEmpty(errorMessage)) {
            activity.showToast(errorMessage, Toast.LENGTH_SHORT);
        }
        if (path != null && path.size() > 0) {
            activity.insertImages(path);
        }
        activity.dismissLoadingDialog();
    }
}
