/*
 * Uses the organizer's vipType to decide whether the customer count row matters. A type other than
 * "0" goes on to fetch party details, while a "0" type hides the row and sets activityCodeState to
 * "0". Errors and the start of the request are ignored, leaving countState and the row as they
 * were.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * 主办方会员判断完成回调。
 */
class OrganizerVipCallback extends ResultCallbackAdapter {

    final TemplatePartyActivity activity;

    OrganizerVipCallback(TemplatePartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object obj) {
        OrganizerEntity organizerEntity = (OrganizerEntity) obj;
        handleOrganizerInfo(organizerEntity);
    }

    public void handleOrganizerInfo(OrganizerEntity organizerEntity) {
        // countState is stored before the check, so it holds the vipType in both branches.
        activity.countState = organizerEntity.vipType;
        if (!"0".equals(activity.countState)) {
            activity.fetchPartyDetail();
        } else {
            //没有会员等级的把余量隐藏（整个Layout隐藏）
            activity.countLayout.setVisibility(View.GONE);
            activity.activityCodeState = "0";
        }
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String errorMessage) {
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
    }
}
