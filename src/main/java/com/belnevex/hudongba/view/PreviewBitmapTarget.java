package com.belnevex.hudongba.view;

import android.graphics.Bitmap;
import android.os.Message;

class PreviewBitmapTarget extends com.bumptech.glide.g.b.g<Bitmap> {
    final PreviewGlobalLayoutListener owner;

    PreviewBitmapTarget(PreviewGlobalLayoutListener previewgloballayoutlistener) {
        super();
        owner = previewgloballayoutlistener;
    }

    @Override
    public void a(Bitmap bitmap, com.bumptech.glide.g.a.c_2<? super Bitmap> transition) {
        // Hands the loaded bitmap to the dialog's handler as what 0, where its size is recorded.
        Message msg = new Message();
        msg.obj = bitmap;
        msg.what = 0;
        owner.owner.handler.sendMessage(msg);
    }
}
