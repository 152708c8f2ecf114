/*
 * Feeds the host's VIP tip from the organizer request. Success derives the level from
 * entity.vipType and passes memberLevel along. Both failure paths fall back to cached
 * "organizerVipType" (default 0) and "buy_zqb" (default "0"), so updateVipTip is called on every
 * outcome.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;

class GroupPartyOrganizerCallback extends ResultCallbackAdapter {

    final CreationGroupPartyActivity host;

    GroupPartyOrganizerCallback(CreationGroupPartyActivity activity) {
        this.host = activity;
    }

    @Override
    public void onComplete(Object obj) {
        handleOrganizer((OrganizerEntity) obj);
    }

    /**
     * Nothing is shown while this request runs, unlike the other callbacks, which set a loading
     * state.
     */
    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        int cacheType = CacheUtil.getInt(this.host.activity, "organizerVipType", 0);
        // This value is read through the application context, while the VIP type is read through
        // the activity.
        String cacheBuyZqb = CacheUtil.getString(MainApplication.appContext, "buy_zqb", "0");
        this.host.updateVipTip(cacheType, cacheBuyZqb);
    }

    @Override
    public void onNetError(String msg) {
        int vipTypeFromCache = CacheUtil.getInt(this.host.activity, "organizerVipType", 0);
        String buyZqbFromCache = CacheUtil.getString(MainApplication.appContext, "buy_zqb", "0");
        this.host.updateVipTip(vipTypeFromCache, buyZqbFromCache);
    }

    public void handleOrganizer(OrganizerEntity entity) {
        int vipType = HudongbaUtils.getVipLevel(entity.vipType);
        this.host.updateVipTip(vipType, entity.memberLevel);
    }
}
