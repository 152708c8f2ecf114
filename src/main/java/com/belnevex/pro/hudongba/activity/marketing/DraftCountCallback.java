/*
 * Shows the draft total from a draft-list request on the marketing screen. When the request
 * completes, the total is written into the activity's verification view as a draft-box label; the
 * start, data-error and network-error events leave the screen as it was.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.DraftListEntity;
import app.api.service.result.entity.ResultErrorEntity;

class DraftCountCallback extends ResultCallbackAdapter<DraftListEntity> {
    final TabMyMarketingActivity activity;

    DraftCountCallback(TabMyMarketingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity result) {

    }

    @Override
    public void onNetError(String errorMessage) {
    }

    @Override
    public void onComplete(DraftListEntity response) {
        showDraftCount(response);
    }

    public void showDraftCount(DraftListEntity response) {
        // A totalCount of 3 makes the label read 草稿箱 (3).
        activity.verificationView.setText("草稿箱" + " (" + response.totalCount + ")");
    }
}
