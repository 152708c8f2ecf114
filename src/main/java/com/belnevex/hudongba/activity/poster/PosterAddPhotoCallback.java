/*
 * Serves as the photo-picker callback for PosterAddActivity. A loading dialog is shown when
 * picking starts. The first compressed file is then handed to the activity's crop step as a file
 * Uri. If no file came back, the picker's message is shown as a toast instead.
 */
package com.belnevex.hudongba.activity.poster;

import android.net.Uri;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;

import java.io.File;
import java.util.ArrayList;

class PosterAddPhotoCallback implements PhotoPickHelper.PhotoPickCallback {
    private final PosterAddActivity activity;

    PosterAddPhotoCallback(PosterAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onCompressed(String targetFileName, String msg) {
        if (!HudongbaUtils.isNullOrEmpty(targetFileName)) {
            Uri uri = HudongbaUtils.getFileUri(activity, new File(targetFileName));
            activity.startCrop(uri);
        } else {
            activity.showToast(msg, 0);
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onCompressedList(ArrayList<String> fileNameList, String msg) {
        activity.dismissLoadingDialog();
        // Only the first file in the list is cropped. A null or empty list with an empty message
        // ends with no feedback beyond closing the dialog.
        if (fileNameList != null && fileNameList.size() > 0) {
            Uri uri = HudongbaUtils.getFileUri(activity, new File(fileNameList.get(0)));
            activity.startCrop(uri);
        } else if (!HudongbaUtils.isNullOrEmpty(msg)) {
            activity.showToast(msg, 1);
        }
    }
}
