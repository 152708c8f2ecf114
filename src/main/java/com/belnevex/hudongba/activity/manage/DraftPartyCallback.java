/*
 * Fetches the full party data for one draft and hands it to DraftActivity for editing. A loading
 * dialog is shown while the request runs and is closed on every outcome.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class DraftPartyCallback extends ResultCallbackAdapter {

    final DraftActivity activity;
    /**
     * The scene id the draft was opened with, passed back to editPartyDraft together with the
     * response.
     */
    final String sceneId;

    DraftPartyCallback(DraftActivity activity, String sceneId) {
        this.activity = activity;
        this.sceneId = sceneId;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onComplete(Object result) {
        bindParty((PartyEntity) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String message) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    void bindParty(PartyEntity result) {
        activity.dismissLoadingDialog();
        // partyType is set from the response before editPartyDraft is called.
        activity.partyType = result.scene;
        activity.editPartyDraft(sceneId, result);
    }
}
