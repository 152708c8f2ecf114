/*
 * Glide target that draws a remotely loaded preview into an ImageView and hides the owning
 * activity's loading overlay when the load fails.
 */
package com.belnevex.hudongba.activity.image;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Passed to GlideLoader for remote previews; holds the activity so that onLoadFailed can hide its
 * loading overlay.
 */
class PreviewImageTarget extends GlideDrawableImageViewTarget {

    final PreviewNoDeleteActivity activity;

    PreviewImageTarget(PreviewNoDeleteActivity noDeleteActivity, ImageView imageView) {
        super(imageView);
        this.activity = noDeleteActivity;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // Does not call super, so a failed load only hides the overlay and changes nothing else on
        // the view.
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResourceReady(GlideDrawable resource,
            GlideAnimation<? super GlideDrawable> transition) {
        // Displays the drawable through the default handling only; the overlay is not hidden on
        // success here.
        super.onResourceReady(resource, transition);
    }
}
