/*
 * Glide target that receives the avatar bitmap requested by AccountInfoCallback and sets it on the
 * fragment's userHeader, which it reaches through that callback's fragment field.
 */
package com.belnevex.hudongba.home;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class HeaderBitmapTarget extends SimpleTarget<Bitmap> {
    final AccountInfoCallback accountCallback;

    HeaderBitmapTarget(AccountInfoCallback callback) {
        this.accountCallback = callback;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
        accountCallback.fragment.userHeader.setImageBitmap(resource);
    }
}
