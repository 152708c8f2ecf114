package com.belnevex.hudongba.activity;

import android.graphics.Bitmap;

/**
 * Receives the avatar bitmap from GlideLoader.loadBitmap and puts it on userHeader.
 */
class HeadImageTarget extends com.bumptech.glide.g.b.g<Bitmap> {
    final UserInfoCallback owner;

    HeadImageTarget(UserInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a(Bitmap resource, com.bumptech.glide.g.a.c_2<? super Bitmap> transition) {
        owner.activity.userHeader.setImageBitmap(resource);
    }
}
