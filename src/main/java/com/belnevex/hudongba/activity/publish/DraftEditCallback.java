/*
 * Receives a loaded draft and fills the publishing form with it, reaching the activity through the
 * DraftCheckCallback that created it. The loading dialog opened at connect time is dismissed on
 * success and on both error paths, and each error path also shows a dialog.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.DraftListEntity;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

/**
 * 加载草稿详情的回调。
 */
class DraftEditCallback extends ResultCallbackAdapter {

    final DraftCheckCallback parent;
    final DraftListEntity draftListEntity;

    DraftEditCallback(DraftCheckCallback parent, DraftListEntity draftListEntity) {
        this.parent = parent;
        this.draftListEntity = draftListEntity;
    }

    @Override
    public void onComplete(Object obj) {
        PartyEntity partyEntity = (PartyEntity) obj;
        onDraftPublished(partyEntity);
    }

    @Override
    public void onBeginConnect() {
        parent.activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String errorMessage) {
        parent.activity.dismissLoadingDialog();
        parent.activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        parent.activity.dismissLoadingDialog();
        parent.activity.showErrorDialog(result);
    }

    public void onDraftPublished(PartyEntity partyEntity) {
        parent.activity.dismissLoadingDialog();
        // Keeps the first draft's id on the activity, which is the same entry that was loaded,
        // since DraftCheckCallback only loads draftList.get(0).
        parent.activity.draftId = draftListEntity.draftList.get(0).draftId36;
        String scene_id = draftListEntity.draftList.get(0).scene_id;
        parent.activity.fillForm(partyEntity);
    }
}
