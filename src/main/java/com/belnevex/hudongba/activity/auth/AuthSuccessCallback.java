/*
 * Loads the organizer's VIP information for SubmitAuthenticationSuccessActivity and passes the
 * derived VIP level and the member level to showMemberFavorable. A loading dialog covers the
 * request. Data errors show the server error, while network errors only close the dialog.
 */
package com.belnevex.hudongba.activity.auth;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;

class AuthSuccessCallback extends ResultCallbackAdapter {
    final SubmitAuthenticationSuccessActivity activity;

    AuthSuccessCallback(SubmitAuthenticationSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object pullType) {
        onVipInfoLoaded((OrganizerEntity) pullType);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
    }

    public void onVipInfoLoaded(OrganizerEntity vipInfo) {
        activity.dismissLoadingDialog();
        // vipType goes through HudongbaUtils.getVipLevel before display; memberLevel is passed on
        // unchanged.
        activity.showMemberFavorable(HudongbaUtils.getVipLevel(vipInfo.vipType), vipInfo.memberLevel);
    }
}
