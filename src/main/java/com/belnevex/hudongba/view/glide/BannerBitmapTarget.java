package com.belnevex.hudongba.view.glide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.g;

class BannerBitmapTarget extends g<Bitmap> {
    final HomeBannerGlideImageLoader loader;
    final ImageView view;

    BannerBitmapTarget(HomeBannerGlideImageLoader loader, ImageView view) {
        this.loader = loader;
        this.view = view;
    }

    /**
     * Shows the delivered bitmap as is. Cropping comes from the scale type the caller set on the
     * view.
     */
    @Override
    public void a(Bitmap bitmap, com.bumptech.glide.g.a.c_2<? super Bitmap> transition) {
        view.setImageBitmap(bitmap);
    }
}
