/*
 * Shows the pass-state icon of AuthenticationAuditStateActivity and fills it with the bitmap that
 * Glide loaded.
 */
package com.belnevex.hudongba.activity.auth;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class AuthImageTarget extends SimpleTarget<Bitmap> {
    final AuthenticationAuditStateActivity activity;

    AuthImageTarget(AuthenticationAuditStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
        // The icon keeps its earlier visibility until a load succeeds; a failed load never reaches
        // this method.
        activity.passStateIcon.setVisibility(View.VISIBLE);
        activity.passStateIcon.setImageBitmap(resource);
    }
}
