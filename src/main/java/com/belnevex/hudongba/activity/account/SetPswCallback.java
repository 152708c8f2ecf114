/*
 * Handles the password set reply for SetPswActivity. Success saves the new user state and secret,
 * stores a loginSign built from the user id and that secret, and starts the service. It then picks
 * the exit from pswType and fromPage. Data errors show an error dialog, and codes 10006, 10007 and
 * 10008 also log out.
 */
package com.belnevex.hudongba.activity.account;

import app.api.config.Signer;
import app.api.service.callback.UpdatePswCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultUpdatePswEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.UserSessionManager;

class SetPswCallback implements UpdatePswCallback {
    final SetPswActivity activity;

    SetPswCallback(SetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetError(String data) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);

        if ("10006".equals(errorEntity.errorCode) || "10007".equals(errorEntity.errorCode)
                || "10008".equals(errorEntity.errorCode)) {
            activity.loginOut();
        }
    }

    @Override
    public void onUpdatePsw(ResultUpdatePswEntity entity) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.setting_change_success, 0);
        AppConfig.setUserState(activity.context, entity.userState);
        AppConfig.setPrivateSecret(activity.context, entity.secret);
        // Signed with entity.secret directly, so loginSign matches the secret just saved.
        String loginSign = Signer.signString(AppConfig.getUserId(), entity.secret);
        UserSessionManager.saveString(activity, "loginSign", loginSign);
        HudongbaUtils.startHuDongBaService(activity, 10L);
        // For example, fromPage "BindPhone" with pswType "8" closes the page, while "BindPhone"
        // with any other pswType opens BindSuccessActivity. Any other fromPage also closes the
        // page. equals is called on fromPage, so it must be set before this reply arrives.
        if ("8".equals(activity.pswType) && activity.fromPage.equals("BindPhone")) {
            activity.finishAnimRightOut();
        } else if (activity.fromPage.equals("BindPhone")) {
            // This page is not finished on this path; it is passed as the starting activity along
            // with the phone number and pswType.
            BindSuccessActivity.start(activity, activity.phoneNumber, activity.pswType);
        } else {
            activity.finishAnimRightOut();
        }
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }
}
