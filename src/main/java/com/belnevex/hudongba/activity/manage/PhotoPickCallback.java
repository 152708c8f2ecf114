/*
 * Receives the photo picker's results for the drill-card screen. onStart shows the loading dialog,
 * and each compression callback dismisses it. A compressed image is turned into a file Uri and
 * passed to the activity's cropper, and a failure is reported with a toast, an error dialog, or
 * both.
 */
package com.belnevex.hudongba.activity.manage;

import android.net.Uri;
import android.widget.Toast;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;

import java.io.File;
import java.util.ArrayList;

class PhotoPickCallback implements PhotoPickHelper.PhotoPickCallback {
    final UsedDrillCardActivity activity;

    PhotoPickCallback(UsedDrillCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onCompressed(String img, String errorMsg) {
        // A null or empty path counts as failure; the toast and the error dialog then show the
        // same errorMsg.
        if (!HudongbaUtils.isNullOrEmpty(img)) {//图像
            Uri photoFileUri = HudongbaUtils.getFileUri(activity, new File(img));
            activity.startCrop(photoFileUri);
        } else {
            HudongbaUtils.showToast(activity, errorMsg, Toast.LENGTH_SHORT);
            DialogUtils.showErrorHint(activity, errorMsg, "我知道了");
        }
        // The loading dialog is dismissed on both branches.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onCompressedList(ArrayList<String> imgList, String errorMsg) {
        activity.dismissLoadingDialog();
        if (null != imgList && imgList.size() > 0) {
            // Only the first image in the list is cropped, and any others are ignored.
            Uri photoFileUri = HudongbaUtils.getFileUri(activity, new File(imgList.get(0)));
            activity.startCrop(photoFileUri);
        }

        // The error hint is checked on its own, so it can appear even after a crop has been
        // started.
        if (!HudongbaUtils.isNullOrEmpty(errorMsg)) {
            DialogUtils.showErrorHint(activity, errorMsg, "我知道了");
        }
    }
}
