package com.belnevex.pro.hudongba.activity.marketing;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Glide target that keeps the callback only to reach its activity's bgLayout once the bitmap is
 * ready.
 */
class ShareImageTarget2 extends com.bumptech.glide.g.b.g<Bitmap> {

    final WechatMomentsDataCallback callback;

    ShareImageTarget2(WechatMomentsDataCallback callback) {
        this.callback = callback;
    }

    // Uses the loaded share image as the background
    @Override
    public void a(Bitmap bitmap, com.bumptech.glide.g.a.c_2<? super Bitmap> transition) {
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        callback.activity.bgLayout.setBackground(drawable);
    }
}
