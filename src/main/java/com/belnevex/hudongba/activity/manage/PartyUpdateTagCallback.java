/*
 * Follows a request that sets either the party's tag or its info form on the edit screen. "tag"
 * updates tagId, tagName and labelView; any other type updates infoFormsId, infoFormsName and
 * cateView. The loading dialog opens on connect and closes on every outcome, and success ends with
 * showModifySuccess.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultListener;
import app.api.service.result.entity.ResultErrorEntity;

class PartyUpdateTagCallback implements ResultListener {
    final PartyUpdateActivity activity;
    final String type;
    final String id;
    final String name;

    PartyUpdateTagCallback(PartyUpdateActivity activity, String type, String id, String name) {
        this.activity = activity;
        this.type = type;
        this.id = id;
        this.name = name;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String message) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResultLoaded(String result, String msg, String date, String partyID) {
        // The reply's arguments are not inspected, so any loaded reply counts as success.
        activity.dismissLoadingDialog();
        if ("tag".equals(type)) {
            activity.partyDetails.tagId = id;
            activity.partyDetails.tagName = name;
            activity.labelView.setText(name);
        } else {
            activity.partyDetails.infoFormsId = id;
            activity.partyDetails.infoFormsName = name;
            activity.cateView.setText(name);
        }
        activity.showModifySuccess();
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        activity.dismissLoadingDialog();
        com.belnevex.hudongba.utils.DialogUtils.showErrorHintNew(activity, entity, "我知道了");
    }
}
