/*
 * Button callback for the save popup. For btn_yes it captures the activity's screen, stores the
 * bitmap in the gallery through GalleryUtils, sets shareTitle, and calls handleShareRequest with
 * 120. Every other view id is ignored.
 */
package com.belnevex.hudongba.activity.manage;

import android.graphics.Bitmap;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.GalleryUtils;
import com.belnevex.hudongba.view.ViewClickCallback;

class InvitationSaveClickListener implements ViewClickCallback {

    final InvitationActivity activity;

    InvitationSaveClickListener(InvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes: {
                try {
                    //保存图片到本地
                    Bitmap bitmap = InvitationActivity.captureScreenshot(activity);
                    // If capture or saving throws, the catch below skips the shareTitle update and
                    // the share request, so nothing follows a failed save.
                    GalleryUtils.saveToGallery(activity, bitmap);

                    activity.shareTitle = "已保存，请分享";
                    activity.handleShareRequest(120);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
