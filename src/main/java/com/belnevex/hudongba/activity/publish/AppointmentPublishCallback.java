/*
 * Handles the server reply when a new appointment is published. Errors close the loading dialog,
 * call addPlaceholderItem and show a dialog, while success removes the saved draft, updates the
 * stored user state and opens the result page for the new party.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.PartyCallback;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.StatisticsUtils;

class AppointmentPublishCallback implements PartyCallback {
    final TemplateAppointmentActivity activity;

    AppointmentPublishCallback(TemplateAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // This callback opens the loading dialog; every other path here dismisses it.
        this.activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String errorMessage) {
        // Errors call addPlaceholderItem before anything else, the same step the update and upload
        // callbacks take on failure.
        this.activity.addPlaceholderItem();
        this.activity.dismissLoadingDialog();
        this.activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity mErrorMessage) {
        this.activity.addPlaceholderItem();
        this.activity.dismissLoadingDialog();
        this.activity.showErrorDialog(mErrorMessage);
        // Session errors log the user out, a password error asks for the password again
        if ("10006".equals(mErrorMessage.errorCode)
                || "10007".equals(mErrorMessage.errorCode)
                || "10008".equals(mErrorMessage.errorCode)) {
            this.activity.loginOut();
        } else if ("10010".equals(mErrorMessage.errorCode)) {
            this.activity.passwordError();
        }
    }

    @Override
    public void onParty(PartyEntity party) {
        this.activity.dismissLoadingDialog();
        StatisticsUtils.onEvent("release_date_finish");
        // After a successful publish the draft under "release_date" is no longer needed, so it is
        // removed.
        this.activity.localCache.removeObject("release_date");
        AppConfig.setUserState(this.activity.context, party.userState);
        // The result page receives the new party's shareId and the type "party".
        this.activity.openResultPage(party.shareId, "party");
    }
}
