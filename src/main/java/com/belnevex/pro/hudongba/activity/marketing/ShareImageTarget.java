/*
 * Glide target that receives the decoded share image and makes it the background of bgLayout in
 * CreateWechatMomentsActivity, reaching the activity through the ShareCallback that created it.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.RequiresApi;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class ShareImageTarget extends SimpleTarget<Bitmap> {
    final ShareCallback parent;

    ShareImageTarget(ShareCallback parent) {
        this.parent = parent;
    }

    @Override
    @RequiresApi(api = 16)
    public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        parent.activity.bgLayout.setBackground(drawable);
    }
}
