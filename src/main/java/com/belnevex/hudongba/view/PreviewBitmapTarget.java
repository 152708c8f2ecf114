/*
 * Glide target for remote preview images. When the bitmap is ready, it posts it as message 0 to
 * the preview dialog's handler, which measures it and then shows it.
 */
package com.belnevex.hudongba.view;

import android.graphics.Bitmap;
import android.os.Message;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class PreviewBitmapTarget extends SimpleTarget<Bitmap> {
    final PreviewGlobalLayoutListener owner;

    PreviewBitmapTarget(PreviewGlobalLayoutListener previewgloballayoutlistener) {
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
