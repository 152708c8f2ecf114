/*
 * Receives photo-pick results for ProfileActivity. onStart shows the loading dialog. A usable
 * image path goes on to cropHeadImage with the dialog still shown; otherwise the dialog is
 * dismissed.
 */
package com.belnevex.hudongba.activity.account;

import android.widget.Toast;

import java.util.ArrayList;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;

//回调
class PhotoPickViewCallback implements PhotoPickHelper.PhotoPickCallback {
    final ProfileActivity activity;

    PhotoPickViewCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onCompressed(String originImage, String errorMessage) {
        // A non-empty path goes on to cropping. An empty or null path dismisses the dialog and
        // toasts errorMessage.
        if (!HudongbaUtils.isNullOrEmpty(originImage)) {
            activity.cropHeadImage(originImage);
        } else {
            activity.dismissLoadingDialog();
            activity.showToast(errorMessage, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onCompressedList(ArrayList<String> originImageList, String errorMessage) {
        // Only the first image in the list is used. A null or empty list, or an empty first path,
        // just dismisses the dialog.
        if (originImageList != null && originImageList.size() > 0) {
            String image = originImageList.get(0);
            if (image != null && !"".equals(image)) {
                activity.cropHeadImage(image);
            } else {
                activity.dismissLoadingDialog();
            }
        } else {
            activity.dismissLoadingDialog();
        }

        // Unlike onCompressed, this toast runs even when cropping has started, whenever
        // errorMessage is non-empty.
        if (!HudongbaUtils.isNullOrEmpty(errorMessage)) {
            activity.showToast(errorMessage, Toast.LENGTH_SHORT);
        }
    }
}
