/*
 * Receives the floating-ad list for TabNewHomeActivity and shows only the first entry in
 * floatLayout. The layout is hidden when the list is empty or the first image URL is blank. The
 * error and connect callbacks are empty, so a failed request leaves the layout as it was.
 */
package com.belnevex.hudongba.activity;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomeAdverEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

class HomeAdverCallback extends ResultCallbackAdapter<HomeAdverEntity> {
    final TabNewHomeActivity activity;

    HomeAdverCallback(final TabNewHomeActivity tabNewHomeActivity) {
        this.activity = tabNewHomeActivity;
    }

    @Override
    public void onComplete(List<HomeAdverEntity> entities) {
        try {
            // A null list throws here and the empty catch swallows it, so floatLayout keeps its
            // current visibility.
            if (entities.size() > 0 && HudongbaUtils.isNotBlank(entities.get(0).adImg)) {
                activity.floatLayout.setVisibility(View.VISIBLE);
                // The check is case-sensitive: only URLs ending in lowercase "gif" use loadBitmap,
                // and "GIF" goes to loadImage.
                if (!entities.get(0).adImg.endsWith("gif")) {
                    GlideLoader.loadImage(activity, entities.get(0).adImg, activity.floatImage);
                } else {
                    GlideLoader.loadBitmap(activity, entities.get(0).adImg, activity.floatImage);
                }
                // The listener receives the whole list but reads only index 0, which this branch
                // has just checked.
                activity.floatLayout.setOnClickListener(new HomeAdverClickListener(this, entities));
            } else {
                activity.floatLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) { }
    }

    @Override
    public void onDataError(ResultErrorEntity error) { }

    @Override
    public void onNetError(String error) { }

    @Override
    public void onBeginConnect() { }
}
