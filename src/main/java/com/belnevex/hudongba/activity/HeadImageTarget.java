/*
 * Takes the bitmap Glide decodes for the user's head image and sets it on the userHeader of the
 * HomeTabPartyActivity reached through the owning UserInfoCallback.
 */
package com.belnevex.hudongba.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class HeadImageTarget extends SimpleTarget<Bitmap> {
    final UserInfoCallback owner;

    HeadImageTarget(UserInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
        owner.activity.userHeader.setImageBitmap(resource);
    }
}
