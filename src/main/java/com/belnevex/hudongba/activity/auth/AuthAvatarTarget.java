/*
 * Puts a bitmap loaded by Glide into AuthenticationAuditStateActivity as the left drawable of its
 * audit state button.
 */
package com.belnevex.hudongba.activity.auth;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class AuthAvatarTarget extends SimpleTarget<Bitmap> {
    final AuthenticationAuditStateActivity activity;

    AuthAvatarTarget(AuthenticationAuditStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
        // The raw Bitmap that Glide delivers is wrapped in a drawable; the button keeps its old
        // drawable until this callback runs.
        BitmapDrawable bd = new BitmapDrawable(resource);
        activity.auditStateButton.setLeftDrawable(bd);
    }
}
