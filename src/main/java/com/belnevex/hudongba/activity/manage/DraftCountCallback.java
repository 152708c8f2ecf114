/*
 * Fills ManagerPartyListActivity's draft-box label with the total returned by the draft-list
 * request. Connection start and both error callbacks do nothing, so a failed request leaves the
 * label's previous text in place.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.DraftListEntity;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * 草稿箱加载回调
 */
class DraftCountCallback extends ResultCallbackAdapter {
    final ManagerPartyListActivity activity;

    DraftCountCallback(ManagerPartyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {
        showDraftCount((DraftListEntity) result);
    }

    @Override
    public void onNetError(String errorCode) {
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
    }

    @Override
    public void onBeginConnect() {
    }

    /**
     * Writes totalCount into the label, e.g. a total of 3 shows "草稿箱 (3)".
     */
    public void showDraftCount(DraftListEntity result) {
        activity.draftCountText.setText("草稿箱 (" + result.totalCount + ")");
    }
}
