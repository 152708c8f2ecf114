/*
 * Handles the organizer lookup on the ticket-code settings screen. The loading layout moves to
 * state 4 when the request starts, to state 3 on a network error and to state 2 on a data error.
 * On success, the organizer's vipType decides what comes next. A vipType other than "0" hides the
 * message tip and goes on to loadVipInfo. A vipType of "0" ends loading here, with the count row
 * hidden and chosenState set to "0".
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

class OrganizerInfoCallback extends ResultCallbackAdapter<OrganizerEntity> {

    final TicketCodeSettingActivity activity;

    OrganizerInfoCallback(TicketCodeSettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        this.activity.loadingLayout.setState(4);
    }

    @Override
    public void onNetError(String errorDescription) {
        this.activity.loadingLayout.setState(3);
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        this.activity.loadingLayout.setState(2);
    }

    @Override
    public void onComplete(OrganizerEntity response) {
        onOrganizerLoaded(response);
    }

    public void onOrganizerLoaded(OrganizerEntity response) {
        this.activity.defaultCount = response.vipType;
        // The literal is compared first, so any value other than exactly "0", null included, takes
        // the VIP branch.
        if (!"0".equals(this.activity.defaultCount)) {  //已开通vip
            this.activity.llMsgTip.setVisibility(View.GONE);
            this.activity.loadVipInfo();
        } else {//未开通VIP
            this.activity.loadingLayout.setState(0);
            this.activity.llCount.setVisibility(View.GONE);
            this.activity.llMsgTip.setVisibility(View.VISIBLE);
            this.activity.tvTip1.setVisibility(View.GONE);
            this.activity.setTipText(false, true, "");
            this.activity.chosenState = "0";
        }
    }
}
