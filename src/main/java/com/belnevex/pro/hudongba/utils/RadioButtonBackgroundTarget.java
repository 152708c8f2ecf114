/*
 * Glide target that, once a bitmap has loaded, wraps it in a BitmapDrawable and sets it as the
 * background of the RadioButton given at construction.
 */
package com.belnevex.pro.hudongba.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.widget.RadioButton;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class RadioButtonBackgroundTarget extends SimpleTarget<Bitmap> {
    final RadioButton button;

    RadioButtonBackgroundTarget(RadioButton button) {
        this.button = button;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
        try {
            @SuppressWarnings("deprecation") BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
            // setBackground exists only from API 16, so on older devices the loaded image is
            // dropped; any exception while applying it is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                button.setBackground(bitmapDrawable);
            }
        } catch (Exception e) {
            // ignore it
        }
    }
}
