/*
 * Sets the visibility of the jinpai element on CreationFissionPartyActivity from the organizer's
 * membership. On success the values come from the organizer response; when the request fails with
 * either a data or a network error, cached values are used instead.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;

class OrganizerCallback extends ResultCallbackAdapter {
    final CreationFissionPartyActivity activity;

    OrganizerCallback(CreationFissionPartyActivity activity) {
        this.activity = activity;
    }

    public void handleOrganizer(OrganizerEntity entity) {
        // The raw vipType is converted by HudongbaUtils.getVipLevel before being passed, while the
        // failure paths pass the cached value as stored.
        activity.updateJinpaiVisibility(HudongbaUtils.getVipLevel(entity.vipType), entity.memberLevel);
    }

    @Override
    public void onComplete(Object result) {
        handleOrganizer((OrganizerEntity) result);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        // Falls back to the cached "organizerVipType" (0 if absent) and "buy_zqb" ("0" if absent);
        // the network-error path repeats these steps exactly.
        int vipType = CacheUtil.getInt(activity.activity, "organizerVipType", 0);
        String buyZqb = CacheUtil.getString(MainApplication.appContext, "buy_zqb", "0");
        activity.updateJinpaiVisibility(vipType, buyZqb);
    }

    @Override
    public void onNetError(String errorMessage) {
        int vipType = CacheUtil.getInt(activity.activity, "organizerVipType", 0);
        String buyZqb = CacheUtil.getString(MainApplication.appContext, "buy_zqb", "0");
        activity.updateJinpaiVisibility(vipType, buyZqb);
    }
}
