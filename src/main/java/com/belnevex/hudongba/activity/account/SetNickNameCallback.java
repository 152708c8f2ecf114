/*
 * Handles the nickname update reply for SetNickNameActivity and keeps the requested nickname to
 * return once the server accepts it. onComplete shows the loading dialog, and the other callbacks
 * dismiss it. Data errors toast the server message; codes 10006, 10007 and 10008 then log out, and
 * 10010 calls passwordError.
 */
package com.belnevex.hudongba.activity.account;

import app.api.service.callback.UpdateNickCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultUpdateNickEntity;

import com.belnevex.hudongba.R;

class SetNickNameCallback implements UpdateNickCallback {
    final SetNickNameActivity activity;
    final String nickName;

    SetNickNameCallback(SetNickNameActivity activity, String nickName) {
        this.activity = activity;
        this.nickName = nickName;
    }

    @Override
    public void onNetError(String data) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showToast(errorEntity.errorContext, 0);

        if ("10006".equals(errorEntity.errorCode) || "10007".equals(errorEntity.errorCode)
                || "10008".equals(errorEntity.errorCode)) {
            activity.loginOut();
        } else if ("10010".equals(errorEntity.errorCode)) {
            activity.passwordError();
        }
    }

    @Override
    public void onUpdateNick(ResultUpdateNickEntity entity) {
        activity.dismissLoadingDialog();
        // The nickname returned is the one that was sent, not a value read from the reply entity.
        activity.returnNickName(nickName);
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }
}
