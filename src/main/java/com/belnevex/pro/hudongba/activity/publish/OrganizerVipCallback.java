/*
 * Fetches the organizer's VIP status for the lottery screen, and every outcome ends in
 * applyVipLevel. A result maps entity.vipType through HudongbaUtils.getVipLevel and pairs it with
 * memberLevel. A data or network error falls back to the cached "organizerVipType" int (default 0)
 * and the cached "buy_zqb" string (default "0"), so the screen still gets a level when the request
 * fails. No loading state is shown when the call starts.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;

class OrganizerVipCallback extends ResultCallbackAdapter {
    final CreationLotteryPartyActivity activity;

    OrganizerVipCallback(CreationLotteryPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object o) {
        applyOrganizerEntity((OrganizerEntity) o);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        int organizerVipType = CacheUtil.getInt(activity.activity, "organizerVipType", 0);
        String buyZqb = CacheUtil.getString(MainApplication.appContext, "buy_zqb", "0");

        activity.applyVipLevel(organizerVipType, buyZqb);
    }

    @Override
    public void onNetError(String errorMsg) {
        int organizerVipType = CacheUtil.getInt(activity.activity, "organizerVipType", 0);
        String buyZqb = CacheUtil.getString(MainApplication.appContext, "buy_zqb", "0");

        activity.applyVipLevel(organizerVipType, buyZqb);
    }

    public void applyOrganizerEntity(OrganizerEntity entity) {
        activity.applyVipLevel(HudongbaUtils.getVipLevel(entity.vipType), entity.memberLevel);
    }
}
