/*
 * Confirm button of the cancel-recommendation dialog. It shows the loading dialog on the records
 * activity and sends a user-prop request for the chosen record's userPropId.
 * CancelRecommendationCallback handles the reply and hides the dialog again.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.UserPropRequest;
import app.api.service.result.entity.RecommendationRecordEntity;

class CancelRecommendationClickListener implements View.OnClickListener {

    final RecommendationCancelClickListener owner;
    final RecommendationRecordEntity.UserPropLogListBean bean;

    CancelRecommendationClickListener(RecommendationCancelClickListener owner,
                                      RecommendationRecordEntity.UserPropLogListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        owner.activity.showLoadingDialog(true);
        new UserPropRequest().requestUserProp(
                bean.getUserPropId(), new CancelRecommendationCallback(this));
    }
}
