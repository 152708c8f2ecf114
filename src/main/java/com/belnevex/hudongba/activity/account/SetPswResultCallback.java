/*
 * Receives the result of the set-password request for FindPswPhoneSetPswActivity. onComplete shows
 * the loading dialog, and each other callback dismisses it. On success, the new user state, secret
 * and login signature are saved. A success dialog is then shown, and its dismiss listener decides
 * what happens next. In the other flow, OpenAuditStateListener opens the audit-state page.
 * Otherwise, FinishAllDismissListener finishes every activity.
 */
package com.belnevex.hudongba.activity.account;

import android.widget.Toast;

import app.api.config.Signer;
import app.api.service.callback.UpdatePswCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultUpdatePswEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.UserSessionManager;

//设置密码接口回调
class SetPswResultCallback implements UpdatePswCallback{
    final FindPswPhoneSetPswActivity activity;

    SetPswResultCallback(FindPswPhoneSetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetError(String errMsg) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showToast(errorEntity.errorContext, Toast.LENGTH_SHORT);
    }

    @Override
    public void onUpdatePsw(ResultUpdatePswEntity entity) {
        // 更新成功
        activity.dismissLoadingDialog();
        AppConfig.setUserState(activity, entity.userState);
        // The new secret replaces the stored one; the signature below uses entity.secret directly,
        // not a value read back.
        AppConfig.setPrivateSecret(activity, entity.secret);
        // loginSign is signed over the current user id and the new secret, so it must be refreshed
        // whenever the secret changes.
        UserSessionManager.saveString(activity, "loginSign", Signer.signString(AppConfig.getUserId(), entity.secret));
        // isOtherFlow chooses both the dialog text ("设置成功" or "重设成功") and what happens when the
        // dialog closes.
        if (activity.isOtherFlow) {
            //去认证页
            DialogUtils.showInvoiceSubmitFailed(activity, "设置成功",
                    R.drawable.icon_submit_success).setOnDismissListener(new OpenAuditStateListener(this));
        } else {
            DialogUtils.showInvoiceSubmitFailed(activity, "重设成功",
                    R.drawable.icon_submit_success).setOnDismissListener(new FinishAllDismissListener(this));
        }
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }
}
