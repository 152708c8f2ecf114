/*
 * Handles the publish reply for TemplateLiveActivity. Success dismisses the loading dialog,
 * prepares navigation, saves the user state and calls navigateAfterPublish. Either error dismisses
 * the dialog and shows a message.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.PartyCallback;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;

/**
 * TemplateLiveActivity 内部发布回调。
 */
class TemplateLiveCallback implements PartyCallback {

    final TemplateLiveActivity activity;

    TemplateLiveCallback(TemplateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetError(String errorMessage) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(resultErrorEntity);
    }

    @Override
    public void onParty(PartyEntity partyEntity) {
        activity.dismissLoadingDialog();
        activity.prepareNavigation();
        AppConfig.setUserState(activity.hostContext, partyEntity.userState);
        // The reply's shareUrl, shareId and limited_type are passed on together with the fixed
        // values "party" and "voiceLive", an empty string and false.
        activity.navigateAfterPublish(partyEntity.shareUrl, partyEntity.shareId, "party", "voiceLive", "", partyEntity.limited_type, false);
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }
}
