/*
 * Glide target that receives one decoded bitmap and sets it on two ImageViews of
 * PrintBosomCardActivity, so a single image request fills both views. The views are fixed at
 * construction, and no placeholder or failure handling is done here.
 */
package com.belnevex.hudongba.activity.scan;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class PrintBosomCardImageTarget extends SimpleTarget<Bitmap> {
    final PrintBosomCardActivity activity;
    final ImageView firstView;
    final ImageView secondView;

    PrintBosomCardImageTarget(PrintBosomCardActivity activity, ImageView firstView, ImageView secondView) {
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    // shows the loaded bitmap in both image views
    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        this.firstView.setImageBitmap(bitmap);
        this.secondView.setImageBitmap(bitmap);
    }
}
