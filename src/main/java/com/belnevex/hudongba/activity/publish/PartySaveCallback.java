/*
 * Continues a publish after an account query: once the query succeeds, the party and type captured
 * at construction are handed to uploadImagesAndSubmit with the "party" kind. The AccountMsgEntity
 * itself is not read. The loading dialog shown on connect is dismissed on every outcome, and on
 * either error nothing is submitted.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.AccountMsgEntity;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

/**
 * 账号信息查询完成的回调。
 */
class PartySaveCallback extends ResultCallbackAdapter {

    final TemplatePartyActivity activity;
    final PartyEntity party;
    final String type;

    PartySaveCallback(TemplatePartyActivity activity, PartyEntity party, String type) {
        this.activity = activity;
        this.party = party;
        this.type = type;
    }

    @Override
    public void onComplete(Object obj) {
        AccountMsgEntity accountMsgEntity = (AccountMsgEntity) obj;
        onAccountChecked(accountMsgEntity);
    }

    @Override
    public void onNetError(String errorMessage) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(result);
    }

    public void onAccountChecked(AccountMsgEntity accountMsgEntity) {
        activity.dismissLoadingDialog();
        // Dismissing first means the upload step starts with no loading dialog from this request
        // still showing.
        activity.uploadImagesAndSubmit(party, type, "party");
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }
}
