/*
 * Glide target created by WechatMomentsDataCallback. It reaches the activity's bgLayout through
 * that callback's activity field, so it holds no activity reference of its own, and the background
 * stays unchanged until Glide delivers the decoded bitmap.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class ShareImageTarget2 extends SimpleTarget<Bitmap> {

    final WechatMomentsDataCallback callback;

    ShareImageTarget2(WechatMomentsDataCallback callback) {
        this.callback = callback;
    }

    // Uses the loaded share image as the background
    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        callback.activity.bgLayout.setBackground(drawable);
    }
}
