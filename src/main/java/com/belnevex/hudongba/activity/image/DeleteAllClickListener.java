/*
 * Sends clicks from the view with id btn_del_all to the preview activity's deleteImage. Clicks
 * from any other view id fall through the switch and do nothing.
 */
package com.belnevex.hudongba.activity.image;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.ViewClickCallback;

class DeleteAllClickListener implements ViewClickCallback {

    final PreviewImageActivity previewActivity;

    DeleteAllClickListener(PreviewImageActivity activity) {
        this.previewActivity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_del_all:
                previewActivity.deleteImage();
                break;
        }
    }
}
