/*
 * Downloads the image at url into the gallery, showing the given progress text, then dismisses the
 * current dialog.
 */
package com.belnevex.hudongba.activity.auth;

import android.view.View;

import com.belnevex.hudongba.utils.GalleryUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ImageSaveClickListener implements View.OnClickListener {
    final DownloadFormClickListener holder;
    final String url;

    /**
     * The holder is used only to reach its activity's context.
     */
    ImageSaveClickListener(DownloadFormClickListener holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        GalleryUtils.downloadImage(holder.activity.context, url, "图片下载中...");
        DialogHelper.dismissDialog();
    }
}
