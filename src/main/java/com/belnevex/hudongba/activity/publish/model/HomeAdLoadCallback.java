/*
 * Receives the result of the home ad request and fills the given ImageView from it. Only the first
 * entry is used: if it has an image, Glide loads it, the view is shown, and an AdClickListener
 * with that entry's links is attached; otherwise the view is hidden. Connection start, data errors
 * and network errors do nothing and leave the view as it was.
 */
package com.belnevex.hudongba.activity.publish.model;

import android.view.View;
import android.content.Context;
import android.widget.ImageView;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomeAdverEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

class HomeAdLoadCallback extends ResultCallbackAdapter<HomeAdverEntity> {

    final PublishActivityDialog dialog;

    final Context context;

    final ImageView imageView;

    HomeAdLoadCallback(PublishActivityDialog publishActivityDialog, Context context, ImageView imageView) {
        this.dialog = publishActivityDialog;
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
    }

    @Override
    public void onComplete(List<HomeAdverEntity> homeAdverEntity) {
        String adImg;
        String appUrl;
        String clickLink;
        // An empty list, or a first entry with a blank adImg, falls through to blank strings, so
        // the hide branch below runs; later entries are never looked at.
        if (homeAdverEntity.size() > 0 && HudongbaUtils.isNotBlank(homeAdverEntity.get(0).adImg)) {
            adImg = homeAdverEntity.get(0).adImg;
            appUrl = homeAdverEntity.get(0).appUrl;
            clickLink = homeAdverEntity.get(0).clickLink;
        } else {
            adImg = "";
            appUrl = "";
            clickLink = "";
        }
        if (HudongbaUtils.isNotBlank(adImg)) {
            GlideLoader.loadImage(this.context, adImg, this.imageView);
            // The click listener is attached only when an image is loaded.
            this.imageView.setVisibility(View.VISIBLE);
            this.imageView.setOnClickListener(new AdClickListener(this, appUrl, clickLink));
            return;
        }
        // GONE, so a missing ad leaves no blank space.
        this.imageView.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String msg) {
    }
}
