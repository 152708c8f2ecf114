package com.belnevex.hudongba.activity.image;

import android.view.View;
import android.widget.ImageView;

/**
 * Passed to GlideLoader for remote previews; holds the activity so that e() can hide its loading
 * overlay.
 */
class PreviewImageTarget extends com.bumptech.glide.g.b.d {

    final PreviewNoDeleteActivity activity;

    PreviewImageTarget(PreviewNoDeleteActivity noDeleteActivity, ImageView imageView) {
        super(imageView);
        this.activity = noDeleteActivity;
    }

    @Override
    public void e() {
        // Only the overlay is hidden; the view keeps whatever it already shows.
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void a(com.bumptech.glide.load.resource.a.b resource,
            com.bumptech.glide.g.a.c_2<? super com.bumptech.glide.load.resource.a.b> transition) {
        super.a(resource, transition);
    }
}
