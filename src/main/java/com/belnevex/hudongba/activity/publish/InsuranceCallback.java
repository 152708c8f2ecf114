/*
 * Uses the party's insurance flag to decide whether to share the party at once or first show the
 * gift insurance dialog. Network and data errors fall back to sharing, so a failed check does not
 * stop the share.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * 活动保险状态查询回调。
 */
class InsuranceCallback extends ResultCallbackAdapter {

    final TemplatePartyActivity activity;

    InsuranceCallback(TemplatePartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object obj) {
        PartyEntity partyEntity = (PartyEntity) obj;
        handleInsurance(partyEntity);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String errorMessage) {
        activity.shareParty();
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        activity.shareParty();
    }

    public void handleInsurance(PartyEntity partyEntity) {
        // 0: 无保险
        if (partyEntity.hasInsurance.equals("0")) {
            activity.shareParty();
        } else {
            activity.showCopyWriteDialog(activity, "向报名用户赠送活动保险");
        }
    }
}
