/*
 * Processes the password update reply and refreshes the stored credentials. On success it saves
 * the new user state and private secret, then signs the user id with that secret and saves the
 * result as loginSign. It then starts the service with the argument 10 and leaves with a right-out
 * animation. Data errors show an error dialog, and codes 10006, 10007 and 10008 also log the user
 * out.
 */
package com.belnevex.hudongba.activity.account;

import app.api.config.Signer;
import app.api.service.callback.UpdatePswCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultUpdatePswEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.UserSessionManager;

/**
 * Handles the reply to a password reset, for ResetPswActivity and SetPswOtherPlatActivity.
 */
class ResetPswCallback implements UpdatePswCallback {
    /**
     * Typed as BaseActivity so the callback can serve more than one activity; only BaseActivity
     * members are used.
     */
    final BaseActivity activity;

    ResetPswCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetError(String data) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);

        // The logout runs after the error dialog has been shown.
        if ("10006".equals(errorEntity.errorCode) || "10007".equals(errorEntity.errorCode)
                || "10008".equals(errorEntity.errorCode)) {
            activity.loginOut();
        }
    }

    @Override
    public void onUpdatePsw(ResultUpdatePswEntity entity) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.change_success, 0);
        AppConfig.setUserState(activity, entity.userState);
        AppConfig.setPrivateSecret(activity, entity.secret);
        // The sign is built from entity.secret directly, so it matches the secret saved on the
        // line above.
        String loginSign = Signer.signString(AppConfig.getUserId(), entity.secret);
        UserSessionManager.saveString(activity, "loginSign", loginSign);
        HudongbaUtils.startHuDongBaService(activity, 10L);

        activity.finishAnimRightOut();
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }
}
