/*
 * When the join options load, this listener calls modifyJoinOptions with the activity's current
 * deadline and the session id and share code given at construction. It shows no loading dialog of
 * its own. Network errors show a hint, and data errors show the server's error dialog.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;

import java.util.List;

class JoinOptionSubmitListener implements JoinOptionListener {

    final JoinOptionFormActivity activity;
    final String sessionId;
    final String shareCode;

    JoinOptionSubmitListener(JoinOptionFormActivity activity, String sessionId, String shareCode) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.shareCode = shareCode;
    }

    @Override
    public void onBeginConnect() {
        // 空实现
    }

    @Override
    public void onJoinOptionsLoaded(String argString, ShareEntity argShareEntity, List<JoinOptionEntity> argJoinOptionList) {
        activity.modifyJoinOptions(activity.deadline, this.sessionId, this.shareCode);
    }

    @Override
    public void onNetError(String errorStr) {
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity response) {
        activity.showErrorDialog(response);
        // Error codes 10006, 10007, 10008 and 10010 run the activity's passwordError handling
        // after the dialog. Other codes only show the dialog.
        if ("10006".equals(response.errorCode)
                || "10007".equals(response.errorCode)
                || "10008".equals(response.errorCode)
                || "10010".equals(response.errorCode)) {
            activity.passwordError();
        }
    }

}
