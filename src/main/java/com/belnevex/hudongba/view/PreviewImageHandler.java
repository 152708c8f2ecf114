/*
 * Two-step display of a loaded preview bitmap on the dialog's handler. Message 0 records the
 * bitmap's size on the dialog and reposts the bitmap as message 1. Message 1 resizes the image
 * view to the screen width with the same aspect ratio, then sets the bitmap.
 */
package com.belnevex.hudongba.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.belnevex.hudongba.utils.HudongbaUtils;

class PreviewImageHandler extends Handler{
    final PreviewLargeImageDialog owner;

    PreviewImageHandler(PreviewLargeImageDialog previewlargeimagedialog) {
        super();
        owner = previewlargeimagedialog;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                Bitmap bp = (Bitmap) msg.obj;
                // A null bitmap is dropped, so message 1 is never sent and the view stays
                // unchanged.
                if (bp != null) {
                    owner.imageWidth = bp.getWidth();
                    owner.imageHeight = bp.getHeight();
                    Message msgone = new Message();
                    msgone.obj = bp;
                    msgone.what = 1;
                    owner.handler.sendMessage(msgone);
                }
                break;
            case 1:
                ViewGroup.LayoutParams lp = owner.imageView.getLayoutParams();
                // The zero check avoids division by zero. With width 0, the view keeps its
                // existing layout params but still gets the bitmap.
                if (owner.imageWidth != 0) {
                    lp.width = HudongbaUtils.getScreenSize()[0];
                    // Multiplying before dividing keeps integer precision. A 500×1000 image on a
                    // 1080-wide screen gets height 1080×1000/500 = 2160.
                    lp.height = HudongbaUtils.getScreenSize()[0] * owner.imageHeight / owner.imageWidth;
                }
                owner.imageView.setLayoutParams(lp);
                owner.imageView.setImageBitmap((Bitmap) msg.obj);
                break;
        }
    }
}
