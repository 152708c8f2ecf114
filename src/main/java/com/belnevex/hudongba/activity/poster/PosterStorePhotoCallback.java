/*
 * Bridges PhotoPickHelper events to PosterStoreActivity. A loading dialog covers compression, and
 * the first compressed file is sent to startCrop as a file Uri. Failures appear as dialogs built
 * on the activity's activity field.
 */
package com.belnevex.hudongba.activity.poster;

import android.net.Uri;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;

import java.io.File;
import java.util.ArrayList;

class PosterStorePhotoCallback implements PhotoPickHelper.PhotoPickCallback {
    private final PosterStoreActivity activity;

    PosterStorePhotoCallback(PosterStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onCompressed(String targetFileName, String msg) {
        if (!HudongbaUtils.isNullOrEmpty(targetFileName)) {
            Uri uri = HudongbaUtils.getFileUri(activity.activity, new File(targetFileName));
            activity.startCrop(uri);
        } else {
            // A failed single-file compression shows its message twice, as a toast and as an error
            // dialog.
            HudongbaUtils.showToast(activity.activity, msg, 0);
            DialogUtils.showErrorHint(activity.activity, msg, "我知道了");
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onCompressedList(ArrayList<String> fileNameList, String msg) {
        activity.dismissLoadingDialog();
        // Unlike the single-file case, the two checks here are independent. A non-empty message is
        // shown even when a file was also sent to cropping, and an empty list with no message does
        // nothing.
        if (fileNameList != null && fileNameList.size() > 0) {
            Uri uri = HudongbaUtils.getFileUri(activity.activity, new File(fileNameList.get(0)));
            activity.startCrop(uri);
        }
        if (!HudongbaUtils.isNullOrEmpty(msg)) {
            DialogUtils.showErrorHint(activity.activity, msg, "我知道了");
        }
    }
}
