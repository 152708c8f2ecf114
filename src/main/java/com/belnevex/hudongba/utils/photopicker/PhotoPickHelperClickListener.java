/*
 * Routes the RegisterPopup button clicks from PhotoPickHelper.showPopup: the phone button starts
 * the camera permission flow, the email button the storage and gallery flow, and any other view is
 * ignored.
 */
package com.belnevex.hudongba.utils.photopicker;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.ViewClickCallback;

class PhotoPickHelperClickListener implements ViewClickCallback {
    final PhotoPickHelper helper;

    PhotoPickHelperClickListener(PhotoPickHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_export_phone:
                helper.requestPermissionFor(helper.cameraPermissionCode);
                break;
            case R.id.btn_export_email:
                helper.requestPermissionFor(helper.storagePermissionCode);
                break;
            default:
                break;
        }
    }
}
