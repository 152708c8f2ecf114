/*
 * Works like the home popup target for the "me" popup. It scales the bitmap to a 305dp width,
 * appends the ad id under "acache.adver_infoid_me" and then shows the dialog, but sends no view
 * statistic. TabMeAdverCallback reads this same key to skip ads already listed.
 */
package com.belnevex.hudongba.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import app.api.service.result.entity.HomeAdverEntity;

import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.RoundAngleImageView;

class HomeAdverMeDialogTarget extends SimpleTarget<Bitmap> {
    final TabMainActivity activity;
    final RoundAngleImageView imageView;
    final Context context;
    final HomeAdverEntity entity;
    final Dialog dialog;

    HomeAdverMeDialogTarget(final TabMainActivity tabMainActivity, final RoundAngleImageView roundAngleImageView,
                            Context context, final HomeAdverEntity homeAdverEntity, final Dialog dialog) {
        this.activity = tabMainActivity;
        this.imageView = roundAngleImageView;
        this.context = context;
        this.entity = homeAdverEntity;
        this.dialog = dialog;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        //获取该drawable的资源图片的宽高
        float dw = resource.getWidth();
        float dh = resource.getHeight();
        //获取View的宽高
        float viewWidth = HudongbaUtils.dp2px(context, 305.0);
        // The height keeps the bitmap ratio: at 610 pixels wide, an 800x400 bitmap gives
        // 610*400/800 = 305 pixels, and the int cast drops any fraction.
        float viewHeight = viewWidth * 1F * dh / dw;
        layoutParams.height = (int) viewHeight;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageBitmap(resource);
        String adverInfoids = CacheUtil.getString(context, "acache.adver_infoid_me", "");
        // Both sides are wrapped in commas, so a store of ",5,9" becomes ",,5,9," and ",9,"
        // matches only the whole id 9. An empty store gives ",,", which matches no non-empty id.
        boolean isInfoVisible = ("," + adverInfoids + ",").contains("," + entity.adId + ",");
        if (!isInfoVisible) {
            // Each new id is appended with a leading comma, keeping the ",id,id" form the check
            // above expects.
            CacheUtil.putString(context, "acache.adver_infoid_me", adverInfoids + "," + entity.adId);
        }
        dialog.show();
    }
}
