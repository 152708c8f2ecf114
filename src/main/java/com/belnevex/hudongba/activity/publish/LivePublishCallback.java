/*
 * Handles the response to the live-party publish request for NewTemplateLiveActivity. Failures
 * dismiss the loading dialog and show a hint or error dialog. onParty dismisses it, stores the
 * returned user state and passes the share url and id to navigateAfterPublish as a voiceLive
 * party.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.PartyCallback;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.PartyLiveEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;

/** 直播发布回调 */
class LivePublishCallback implements PartyCallback {

    final NewTemplateLiveActivity activity;
    final PartyLiveEntity entity;

    LivePublishCallback(NewTemplateLiveActivity activity, PartyLiveEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onComplete() {
        // onComplete shows the loading dialog instead of dismissing it, and each result callback
        // dismisses it.
        activity.showLoadingDialog(false);
    }

    @Override
    public void onParty(PartyEntity t) {
        activity.dismissLoadingDialog();
        activity.showEmpty();
        AppConfig.setUserState(activity.context, t.userState);
        // limited_type is taken from the submitted entity, not from the response. The final false
        // is the preview flag, which VoteSubmitCallback sets to true for previews.
        activity.navigateAfterPublish(t.shareUrl, t.shareId, "party", "voiceLive", "", entity.limited_type, false);
    }
}
