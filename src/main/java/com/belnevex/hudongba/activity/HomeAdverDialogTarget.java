/*
 * Receives the home popup ad bitmap from Glide and shows the dialog only from this callback, so
 * the dialog never opens before its image arrives. The ad id is appended to a comma-separated list
 * stored under the CacheUtil key "acache.adver_infoid".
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
import com.belnevex.hudongba.utils.ViewRecordRequest;
import com.belnevex.hudongba.view.RoundAngleImageView;

/**
 * onResourceReady sizes the image to the given bitmap, records the ad id as seen, submits the
 * view statistic and shows the dialog last.
 */
class HomeAdverDialogTarget extends SimpleTarget<Bitmap> {
    final TabMainActivity activity;
    final RoundAngleImageView imageView;
    final Context context;
    final HomeAdverEntity entity;
    final Dialog dialog;

    HomeAdverDialogTarget(final TabMainActivity tabMainActivity, final RoundAngleImageView roundAngleImageView,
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
        // Only the height is set, from the bitmap's aspect ratio at a 305dp width converted to
        // pixels. At 610 pixels wide, a 600x900 bitmap gives 610*900/600 = 915. The width comes
        // from the layout, so the ratio holds only if the view is that wide.
        float viewHeight = viewWidth * 1F * dh / dw;
        layoutParams.height = (int) viewHeight;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageBitmap(resource);
        String adverInfoids = CacheUtil.getString(context, "acache.adver_infoid", "");
        // Stored ids are written as ",12,34". Appending a comma gives ",12,34,", and searching
        // ",34," matches whole ids only, so id 3 does not match 34.
        boolean isInfoVisible = (adverInfoids + ",").contains("," + entity.adId + ",");
        if (!isInfoVisible) {
            // The id is appended only when absent, so each id appears once and keeps the
            // leading-comma form.
            CacheUtil.putString(context, "acache.adver_infoid", adverInfoids + "," + entity.adId);
        }
        HudongbaUtils.recordStatistic("homepage_tanchuang", "Android_homepage_tanchuang", "", "homepage", "", "");
        ViewRecordRequest viewRecordRequest = new ViewRecordRequest();
        // The "homepage_tanchuang" view cache is read and handed to submitViews before
        // removeInfoViewCache runs for the same key. Swapping the two calls would read the cache
        // after its removal.
        viewRecordRequest.submitViews(HudongbaUtils.getInfoViewCache("homepage_tanchuang"));
        HudongbaUtils.removeInfoViewCache("homepage_tanchuang");
        // The dialog is shown after the image, size and records are in place, so it opens at its
        // final height.
        dialog.show();
    }

}
