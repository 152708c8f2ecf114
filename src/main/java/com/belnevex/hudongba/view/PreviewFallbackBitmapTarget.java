package com.belnevex.hudongba.view;

import android.graphics.Bitmap;
import android.os.Message;

class PreviewFallbackBitmapTarget extends com.bumptech.glide.g.b.g<Bitmap> {
    final PreviewGlobalLayoutListener owner;

    PreviewFallbackBitmapTarget(PreviewGlobalLayoutListener previewgloballayoutlistener) {
        super();
        owner = previewgloballayoutlistener;
    }

    @Override
    public void a(Bitmap bitmap, com.bumptech.glide.g.a.c_2<? super Bitmap> transition) {
        // Sends the same message as the cached path, so both load paths share the handler's sizing
        // step.
        Message msg = new Message();
        msg.obj = bitmap;
        msg.what = 0;
        owner.owner.handler.sendMessage(msg);
    }
}
