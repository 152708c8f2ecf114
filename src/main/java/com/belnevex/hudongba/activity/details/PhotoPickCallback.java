/*
 * Drives the shop background request after an image is picked and compressed. onStart opens a
 * loading dialog, and each compression result closes it. A usable image path goes to
 * requestPayApply with the "shop_background" kind; otherwise the helper's message is shown.
 */
package com.belnevex.hudongba.activity.details;

import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;

import java.util.ArrayList;

class PhotoPickCallback implements PhotoPickHelper.PhotoPickCallback {
    final WebDetailsActivity activity;

    PhotoPickCallback(WebDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onCompressed(String imgPath, String data) {
        if (!CommonUtils.isNullOrEmpty(imgPath)) {
            activity.dismissLoadingDialog();
            activity.requestPayApply("4", "shop_background", imgPath);
        } else {
            activity.dismissLoadingDialog();
            activity.showHintMessage(data);
        }
    }

    @Override
    public void onCompressedList(ArrayList<String> imgList, String data) {
        // Only the first image in the list is used. An empty list, a null path or an empty path
        // just closes the dialog.
        if (imgList != null && imgList.size() > 0) {
            String imgPath = imgList.get(0);
            if (imgPath != null && !"".equals(imgPath)) {
                activity.dismissLoadingDialog();
                activity.requestPayApply("4", "shop_background", imgPath);
            } else {
                activity.dismissLoadingDialog();
            }
        } else {
            activity.dismissLoadingDialog();
        }
        // This also runs after a successful request, so a non-empty message is shown in every
        // case.
        if (!CommonUtils.isNullOrEmpty(data)) {
            activity.showHintMessage(data);
        }
    }
}
