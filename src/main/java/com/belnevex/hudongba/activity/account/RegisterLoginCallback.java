/*
 * Handles the login that follows setting a password at registration. onComplete shows the loading
 * dialog, and the other callbacks dismiss it. On login the nickname given at construction is put
 * into the entity and the session is saved. Every activity in MainApplication.activities is then
 * finished, and a login success broadcast carries rootPage and fromWhere before this page closes.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Activity;
import android.content.Intent;

import app.api.service.callback.LoginCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultLoginEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.UserSessionManager;

class RegisterLoginCallback implements LoginCallback {
    final RegisterPhoneSetPswActivity activity;
    final String nickName;
    final String account;

    RegisterLoginCallback(RegisterPhoneSetPswActivity activity, String nickName, String account) {
        this.activity = activity;
        this.nickName = nickName;
        this.account = account;
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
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
    }

    @Override
    public void onLogin(ResultLoginEntity entity) {
        activity.dismissLoadingDialog();
        // Overwritten before saving, so the stored session carries the nickname chosen here and
        // not the server's.
        entity.userNick = nickName;
        UserSessionManager.onLoginSuccess(activity.context, account, entity, 0);
        UserSessionManager.updateUserProfile(AppConfig.categoryId, "2");
        // finish only schedules closing, so this activity can still send the broadcast and run its
        // own exit below.
        for (Activity act : MainApplication.activities) {
            act.finish();
        }
        Intent intent = new Intent("com.belnevex.hudongba.login.success");
        intent.putExtra("root", activity.rootPage);
        intent.putExtra("fromWhere", activity.fromWhere);
        activity.sendBroadcast(intent);
        activity.finish();
        // Called right after finish, so the exit uses push_down_out with no enter animation (0).
        activity.overridePendingTransition(0, R.anim.push_down_out);
    }
}
