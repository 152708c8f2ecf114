/*
 * Runs when the user confirms a cancel. It shows a loading dialog and sends a user-prop request
 * with the chosen record's user prop id; CancelRecommendCallback handles the reply and closes the
 * dialog.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.UserPropRequest;
import app.api.service.result.entity.RecommendationRecordEntity;

class RecommendCancelConfirmListener implements View.OnClickListener {
    final RecommendCancelListener parent;
    final RecommendationRecordEntity.UserPropLogListBean bean;

    RecommendCancelConfirmListener(RecommendCancelListener parent, RecommendationRecordEntity.UserPropLogListBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        parent.activity.showLoadingDialog(true);
        new UserPropRequest().requestUserProp(bean.getUserPropId(),
                new CancelRecommendCallback(this));
    }
}
