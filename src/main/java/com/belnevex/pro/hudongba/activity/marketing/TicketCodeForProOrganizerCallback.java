/*
 * Reads the organizer's vipType into TicketCodeSettingForProActivity.defaultState and chooses the
 * next step from it. While the request runs, the loading layout shows state 4; it shows 2 after a
 * data error and 3 after a network error.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

class TicketCodeForProOrganizerCallback extends ResultCallbackAdapter {

    TicketCodeForProOrganizerCallback(TicketCodeSettingForProActivity activity) {
        this.activity = activity;
    }

    private final TicketCodeSettingForProActivity activity;

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setState(4);
    }

    @Override
    public void onComplete(Object object) {
        OrganizerEntity organizerEntity = (OrganizerEntity) object;
        applyVipType(organizerEntity);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.loadingLayout.setState(2);
    }

    @Override
    public void onNetError(String msg) {
        activity.loadingLayout.setState(3);
    }

    public void applyVipType(OrganizerEntity organizerEntity) {
        activity.defaultState = organizerEntity.vipType;

        // A vipType other than "0", including null, hides msgTipLayout and calls loadCodeInfo
        // without clearing the loading layout. A vipType of "0" clears the loading layout, shows
        // the tip row, hides the count views, calls showTips and sets state "0".
        if (!"0".equals(activity.defaultState)) {
            activity.msgTipLayout.setVisibility(View.GONE);
            activity.loadCodeInfo();
        } else {
            activity.loadingLayout.setState(0);
            activity.countLayout.setVisibility(View.GONE);
            activity.msgTipLayout.setVisibility(View.VISIBLE);
            activity.tipOneText.setVisibility(View.GONE);
            activity.showTips(false, true, "");
            activity.state = "0";
        }
    }

}
