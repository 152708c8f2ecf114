package com.belnevex.hudongba.home;

import android.graphics.Bitmap;

import com.bumptech.glide.g.a.c_2;
import com.bumptech.glide.g.b.g;

class HeaderBitmapTarget extends g<Bitmap> {
    final AccountInfoCallback accountCallback;

    HeaderBitmapTarget(AccountInfoCallback callback) {
        this.accountCallback = callback;
    }

    /**
     * Puts the loaded bitmap into the header avatar; the second argument is ignored.
     */
    @Override
    public void a(Bitmap resource, c_2<? super Bitmap> transition) {
        accountCallback.fragment.userHeader.setImageBitmap(resource);
    }
}
