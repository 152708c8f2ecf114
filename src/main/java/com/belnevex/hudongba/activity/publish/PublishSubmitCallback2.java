/*
 * Handles the submit request from the new edit page. onBeginConnect shows the loading dialog; a
 * network or data error dismisses it, shows a message and closes the page; a loaded result is
 * rendered with loadHtml.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.InfoStringListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class PublishSubmitCallback2 implements InfoStringListener {
    final PublishEditNewActivity activity;

    PublishSubmitCallback2(PublishEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, 0);
        activity.finishAnimRightOut();
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showToast(errorEntity.errorContext, 0);
        activity.finishAnimRightOut();
    }

    @Override
    public void onInfoLoaded(String info, String activityId, String siteType, String eventType) {
        activity.dismissLoadingDialog();
        // Unlike the error paths, success keeps the page open and hands the returned info to
        // loadHtml.
        activity.loadHtml(info);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(true);
    }
}
