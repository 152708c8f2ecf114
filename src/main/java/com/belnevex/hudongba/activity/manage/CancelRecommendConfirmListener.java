/*
 * Handles the confirm button of the cancel dialog by showing the loading dialog and sending a
 * request for the chosen record's user prop id, with CancelRecommendCallback2 handling the reply.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.UserPropRequest;
import app.api.service.result.entity.RecommendationRecordEntity;

class CancelRecommendConfirmListener implements View.OnClickListener {

    final CancelRecommendItemListener listener;
    final RecommendationRecordEntity.UserPropLogListBean userPropLog;

    CancelRecommendConfirmListener(CancelRecommendItemListener listener, RecommendationRecordEntity.UserPropLogListBean userPropLog) {
        this.listener = listener;
        this.userPropLog = userPropLog;
    }

    @Override
    public void onClick(View view) {
        // Shown before the request is sent, and every callback path (success, data error, network
        // error) closes it.
        listener.activity.showLoadingDialog(true);
        new UserPropRequest().requestUserProp(userPropLog.getUserPropId(), new CancelRecommendCallback2(this));
    }
}
