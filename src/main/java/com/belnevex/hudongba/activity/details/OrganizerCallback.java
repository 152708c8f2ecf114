/*
 * Closes WebDetailsActivity once the organizer request ends, whatever the outcome, and announces
 * success on RxBus. Each ending path first asks DialogUtils whether the activity's context is
 * unavailable, and skips finishWithAnimation when it is. Only a loaded entity posts the
 * "VipPaySuccess" event; errors close the page without any message.
 */
package com.belnevex.hudongba.activity.details;

import android.content.Context;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.RxBus;

class OrganizerCallback extends ResultCallbackAdapter<OrganizerEntity> {
    final WebDetailsActivity activity;

    OrganizerCallback(WebDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(OrganizerEntity organizerEntity) {
        onOrganizerLoaded(organizerEntity);
    }

    @Override
    public void onNetError(String exception) {
        if (!DialogUtils.isContextUnavailable((Context) activity.activity)) {
            activity.finishWithAnimation();
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        if (!DialogUtils.isContextUnavailable((Context) activity.activity)) {
            activity.finishWithAnimation();
        }
    }

    public void onOrganizerLoaded(OrganizerEntity organizerEntity) {
        if (!DialogUtils.isContextUnavailable((Context) activity.activity)) {
            activity.finishWithAnimation();
        }
        // Posted even when the finish was skipped, and the entity itself is never read.
        RxBus.getInstance().post("VipPaySuccess");
    }
}
