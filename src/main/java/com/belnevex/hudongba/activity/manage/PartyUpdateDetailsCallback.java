/*
 * Handles the party-details request for the edit screen by switching between the scroll view, the
 * loading layout and the network-error layout. onPartyDetails passes the result to bindDetails.
 * The other callbacks only change visibility, except onDataError, which first shows the server's
 * error dialog.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.view.View;

import app.api.service.callback.PartyDetailsCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.utils.DialogUtils;

class PartyUpdateDetailsCallback implements PartyDetailsCallback {
    final PartyUpdateActivity activity;

    PartyUpdateDetailsCallback(PartyUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPartyDetails(ResultPartyDetailsEntity entity) {
        activity.bindDetails(entity);
    }

    @Override
    public void onComplete() {
        // Shows only the loading layout and hides the content and the error layout.
        activity.scrollView.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String message) {
        activity.scrollView.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        // The error dialog is shown for every data error, before the code-specific handling below.
        DialogUtils.showErrorHintNew(activity, entity, "我知道了");
        if ("10006".equals(entity.errorCode) || "10007".equals(entity.errorCode)
                || "10008".equals(entity.errorCode) || "10010".equals(entity.errorCode)) {
            // For this group of codes the activity's passwordError runs, and the scroll view's
            // visibility is left as it was.
            activity.passwordError();
            activity.loadingLayout.setVisibility(View.GONE);
            activity.netErrorLayout.setVisibility(View.VISIBLE);
        } else if ("86001".equals(entity.errorCode) || "86002".equals(entity.errorCode) || "86003".equals(entity.errorCode)) {
            // This group sends a broadcast with the shown action before switching to the error
            // layout.
            activity.sendBroadcast(new Intent("com.jooun.hudongba.details_details"));
            activity.loadingLayout.setVisibility(View.GONE);
            activity.netErrorLayout.setVisibility(View.VISIBLE);
        } else {
            activity.scrollView.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.netErrorLayout.setVisibility(View.VISIBLE);
        }
    }
}
