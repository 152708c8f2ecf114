/*
 * Receives the outcome of ProfileActivity's head image request, where PairCallback reports success
 * as two strings. onComplete shows the loading dialog, and each of the other three callbacks
 * dismisses it.
 */
package com.belnevex.hudongba.activity.account;

import app.api.service.callback.PairCallback;
import app.api.service.result.entity.ResultErrorEntity;

class ProfileResultListener implements PairCallback {
    final ProfileActivity activity;

    ProfileResultListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetError(String data) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showToast(errorEntity.errorContext, 0);
    }

    @Override
    public void onPairResult(String commentUrl, String accessToken) {
        activity.dismissLoadingDialog();
        // The second value is kept in headUrlOri, and the first is passed to updateHeadImage.
        activity.headUrlOri = accessToken;
        activity.updateHeadImage(commentUrl);
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }
}
