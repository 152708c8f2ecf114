/*
 * On a tap of the home floating ad, logs a tracking event and opens the first entry with
 * openWebDetails. appUrl is used first, and clickLink when appUrl is null or empty.
 */
package com.belnevex.hudongba.activity;

import android.view.View;

import app.api.service.result.entity.HomeAdverEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.List;

class HomeAdverClickListener implements View.OnClickListener {
    final HomeAdverCallback owner;
    /**
     * This is a raw List, so each read casts its element to HomeAdverEntity.
     */
    final List entities;

    HomeAdverClickListener(final HomeAdverCallback binder, final List list) {
        this.owner = binder;
        this.entities = list;
    }

    @Override
    public void onClick(View view) {
        HudongbaUtils.trackEvent("APP首页-【浮窗广告】点击量");
        if (!HudongbaUtils.isNullOrEmpty(((HomeAdverEntity) entities.get(0)).appUrl)) {
            HudongbaUtils.openWebDetails(owner.activity,
                    ((HomeAdverEntity) entities.get(0)).appUrl, "");
        } else {
            HudongbaUtils.openWebDetails(owner.activity,
                    ((HomeAdverEntity) entities.get(0)).clickLink, "");
        }
    }
}
