/*
 * Receives the result of a photo pick for one license slot, identified by index, and passes the
 * compressed file path to the activity. The loading dialog is shown at onStart. On success the
 * path goes to onLicenseUploaded and the next button state is refreshed; otherwise the dialog is
 * dismissed.
 */
package com.belnevex.hudongba.activity.auth;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;

import java.util.ArrayList;

class AuthPhotoPickCallback implements PhotoPickHelper.PhotoPickCallback {

    final ApplyAuthenticationFirstTipActivity activity;
    final int index;

    AuthPhotoPickCallback(ApplyAuthenticationFirstTipActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onCompressed(String filePath, String errorMsg) {
        if (!HudongbaUtils.isNullOrEmpty(filePath)) {
            activity.onLicenseUploaded(index, filePath);
            activity.updateNextButtonState();
        } else {
            activity.dismissLoadingDialog();
            activity.showToast(errorMsg, 0);
        }
    }

    @Override
    public void onCompressedList(ArrayList<String> filePathList, String errorMsg) {
        // Only the first path of the list is used; a null or empty list, or an empty first path,
        // just hides the dialog.
        if (filePathList != null && filePathList.size() > 0) {
            String filePath = filePathList.get(0);
            if (filePath != null && !"".equals(filePath)) {
                activity.onLicenseUploaded(index, filePath);
                activity.updateNextButtonState();
            } else {
                activity.dismissLoadingDialog();
            }
        } else {
            activity.dismissLoadingDialog();
        }

        // The error text is shown whenever it is non-empty, even when a path was accepted above.
        if (!HudongbaUtils.isNullOrEmpty(errorMsg)) {
            activity.showToast(errorMsg, 0);
        }
    }
}
