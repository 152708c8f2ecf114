/*
 * Copies organizer details into the channel activity: the auth state, the validation state and a
 * max count derived from the VIP type. Errors and connect events are ignored, so after a failure
 * these fields keep their earlier values.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;

class OrganizerInfoCallback extends ResultCallbackAdapter {
    final ChannelManageListActivity activity;

    OrganizerInfoCallback(ChannelManageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object result) {
        applyOrganizerInfo((OrganizerEntity) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {

    }

    @Override
    public void onNetError(String msg) {

    }

    public void applyOrganizerInfo(OrganizerEntity entity) {
        activity.authState = entity.authState;
        activity.authAudit = entity.applyValidateState;
        // The share listeners read maxCount; zero keeps the WeChat icon, and any other value
        // switches to the Weibo icon.
        activity.maxCount = HudongbaUtils.getVipLevel(entity.vipType);
    }
}
