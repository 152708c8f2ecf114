/*
 * Listener for a join options request made from the form activity. It shows the loading dialog
 * when the connection starts. Once the options load, it calls updateHideJoin with the session id
 * and codes it was built with and ignores the loaded data.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import java.util.List;

class JoinOptionSubmitCallback implements JoinOptionListener {

    final JoinOptionFormActivity activity;
    final String sessionId;
    final String shareCode;
    final String extraCode;

    JoinOptionSubmitCallback(JoinOptionFormActivity activity, String sessionId, String shareCode, String extraCode) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.shareCode = shareCode;
        this.extraCode = extraCode;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onJoinOptionsLoaded(String argString, ShareEntity argShareEntity, List<JoinOptionEntity> argJoinOptionList) {
        activity.updateHideJoin(sessionId, shareCode, extraCode);
    }

    @Override
    public void onDataError(ResultErrorEntity response) {
        // Here the error dialog is shown before the loading dialog is dismissed. The network path
        // dismisses first and then shows a fixed hint.
        activity.showErrorDialog(response);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String errorStr) {
        activity.dismissLoadingDialog();
        activity.showErrorHint("网络错误，请稍候重试");
    }
}
