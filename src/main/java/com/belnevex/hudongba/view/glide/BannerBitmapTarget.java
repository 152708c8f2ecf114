/*
 * Glide target that puts each decoded bitmap straight into one ImageView with no fade;
 * SimpleTarget's no-argument constructor requests the image at its original size.
 */
package com.belnevex.hudongba.view.glide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BannerBitmapTarget extends SimpleTarget<Bitmap> {
    final HomeBannerGlideImageLoader loader;
    final ImageView view;

    BannerBitmapTarget(HomeBannerGlideImageLoader loader, ImageView view) {
        this.loader = loader;
        this.view = view;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
        view.setImageBitmap(bitmap);
    }
}
