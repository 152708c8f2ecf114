/*
 * Handles taps in the guide overlay menu. Only the view with id btn_update_coverpage acts, opening
 * the gallery through PublishPreviewActivity; any other id is ignored.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.ViewClickCallback;

/**
 * 引导浮层的菜单：只有“修改封面”，点击后去相册选新封面
 */
class GuideCoverClickListener implements ViewClickCallback {

    final PublishPreviewActivity activity;

    GuideCoverClickListener(PublishPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_update_coverpage) {
            activity.openGallery();
        }
    }
}
