/*
 * Glide target in the photo QR decoding chain: a loaded Bitmap is decoded off the main thread by a
 * new QrDecodeTask. A load failure closes the loading dialog opened in QrDecodeCallback.onStart
 * and shows the decode-failure toast.
 */
package com.belnevex.hudongba.activity.scan;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class QrBitmapTarget extends SimpleTarget<Bitmap> {

    final QrDecodeCallback host;

    QrBitmapTarget(final QrDecodeCallback callback) {
        host = callback;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        new QrDecodeTask(this, resource).execute();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        host.activity.dismissLoadingDialog();
        host.activity.showToast("二维码解析失败", Toast.LENGTH_LONG);
    }
}
