package com.belnevex.pro.hudongba.zxing;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.g.a.c_2;
import com.bumptech.glide.g.b.g;

class QrBitmapTarget extends g<Bitmap> {
    final ScanPhotoPickCallback owner;

    QrBitmapTarget(ScanPhotoPickCallback owner) {
        this.owner = owner;
    }

    /**
     * Decoding is handed to an AsyncTask so the bitmap is scanned off the main thread.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void a(Bitmap bitmap, c_2<? super Bitmap> animation) {
        (new QrDecodeTask(this, bitmap)).execute(new Void[0]);
    }

    /**
     * A load error ends like an unreadable code: dialog closed, failure toast shown.
     */
    @Override
    public void a(Exception exception, Drawable errorDrawable) {
        this.owner.activity.dismissLoadingDialog();
        this.owner.activity.showToast("二维码解析失败", 1);
    }
}
