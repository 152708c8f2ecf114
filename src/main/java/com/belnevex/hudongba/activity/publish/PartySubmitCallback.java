/*
 * Receives the server result of submitting a party from the culture-template screen and drives
 * that activity's loading dialog, messages and post-publish navigation. Both error paths dismiss
 * the dialog and choose the message by the same 30-minute open_error_log window. Success stores
 * the returned updateId, sets the draft flag by whether type marks an update, records the user
 * state and navigates with the returned share data.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.PartyCallback;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

class PartySubmitCallback implements PartyCallback {
    final NewTemplateCultureActivity activity;
    final String type;
    final PartyEntity party;

    PartySubmitCallback(NewTemplateCultureActivity activity, String type, PartyEntity party) {
        this.activity = activity;
        this.type = type;
        this.party = party;
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();

        long time = SharedPrefsUtils.getLong(MainApplication.appContext, "SPNewUtil.open_error_log", 0);
        // 1800000 ms is 30 minutes; outside that window a fixed network-error text replaces the
        // raw message.
        if (System.currentTimeMillis() - time < 1800000) {
            activity.showToast(errorMsg, 1);
        } else {
            activity.showToast("网络错误，请稍后重试。", 1);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();

        long time = SharedPrefsUtils.getLong(MainApplication.appContext, "SPNewUtil.open_error_log", 0);
        // Inside the window the raw errorDescribe is toasted; outside it the whole error goes to
        // showErrorDialog.
        if (System.currentTimeMillis() - time < 1800000) {
            activity.showToast(error.errorDescribe, 1);
        } else {
            activity.showErrorDialog(error);
        }
    }

    @Override
    public void onParty(PartyEntity party) {
        activity.dismissLoadingDialog();

        activity.updateId = party.updateId;
        // Only type "1" counts as an update; any other value, null included, is treated as a new
        // publish.
        boolean isUpdate = "1".equals(type);
        if (!isUpdate) {
            // A new publish deletes the cached images listed in movieFileMap and turns
            // shouldSaveDraft off; an update turns it on.
            activity.deleteCachedImages(activity.movieFileMap);
            activity.shouldSaveDraft = false;
        } else {
            activity.shouldSaveDraft = true;
        }

        // 记录用户状态
        AppConfig.setUserState(activity.context9, party.userState);

        // The parameter party shadows the field. shareUrl and shareId come from the server's
        // entity, scene_id from the activity's party, and limited_type from the entity given at
        // construction.
        activity.navigateAfterPublish(party.shareUrl, party.shareId, "party", "party", activity.party.scene_id, this.party.limited_type, isUpdate);
    }

    @Override
    public void onComplete() {
        // ReleasePartyService calls this when the request begins; the results dismiss the dialog.
        activity.showLoadingDialog(false);
    }
}
