/*
 * Receives the bitmap Glide loads from a picked photo: on success it starts a QrDecodeTask to
 * decode it off the main thread, and on failure it closes the loading dialog opened by
 * ScanPhotoPickCallback and shows a decode-failure toast.
 */
package com.belnevex.pro.hudongba.zxing;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class QrBitmapTarget extends SimpleTarget<Bitmap> {
    final ScanPhotoPickCallback owner;

    QrBitmapTarget(ScanPhotoPickCallback owner) {
        this.owner = owner;
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        (new QrDecodeTask(this, bitmap)).execute(new Void[0]);
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable errorDrawable) {
        this.owner.activity.dismissLoadingDialog();
        this.owner.activity.showToast("二维码解析失败", 1);
    }
}
