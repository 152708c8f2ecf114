/*
 * Handles the response to the vote publish request for NewTempleteVoteActivity. Errors dismiss the
 * loading dialog and show an error dialog; error code 10010 also logs the user out. onVote stores
 * updateId and the user state, then navigates. A flag of "1" marks a preview, which keeps the
 * images in imageFileMap; any other flag deletes them.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.VoteCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.VoteEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;

/** 最终提交回调 */
class VoteSubmitCallback implements VoteCallback {

    final NewTempleteVoteActivity activity;
    final String flag;

    VoteSubmitCallback(NewTempleteVoteActivity activity, String flag) {
        this.activity = activity;
        this.flag = flag;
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
        if ("10010".equals(errorEntity.errorCode)) {
            activity.logout();
        }
    }

    @Override
    public void onComplete() {
        // onComplete shows the loading dialog, and each result callback dismisses it.
        activity.showLoadingDialog(false);
    }

    @Override
    public void onVote(VoteEntity t) {
        activity.dismissLoadingDialog();
        activity.updateId = t.updateId;
        boolean isPreview = "1".equals(flag);
        if (!isPreview) {
            activity.deleteCachedImages(activity.imageFileMap);
        }
        AppConfig.setUserState(activity.context, t.userState);
        // sceneId and the response's limited_type are passed here, with isPreview as the final
        // argument.
        activity.navigateAfterPublish(t.shareUrl, t.shareId, "vote", "vote", activity.sceneId, t.limited_type, isPreview);
    }
}
