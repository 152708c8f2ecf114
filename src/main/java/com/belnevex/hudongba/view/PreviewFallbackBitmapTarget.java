/*
 * Glide target used for local preview paths. Like the remote one, it posts the loaded bitmap as
 * message 0 to the preview dialog's handler for sizing and display.
 */
package com.belnevex.hudongba.view;

import android.graphics.Bitmap;
import android.os.Message;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class PreviewFallbackBitmapTarget extends SimpleTarget<Bitmap> {
    final PreviewGlobalLayoutListener owner;

    PreviewFallbackBitmapTarget(PreviewGlobalLayoutListener previewgloballayoutlistener) {
        super();
        owner = previewgloballayoutlistener;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
        Message msg = new Message();
        msg.obj = bitmap;
        msg.what = 0;
        owner.owner.handler.sendMessage(msg);
    }
}
