/*
 * Reply handler for sending a password recovery code. A loading dialog covers the request; a
 * network failure shows the no-network toast and a server rejection the server's own text. On
 * success the activity's isEmailAccount flag picks the path, and it is read when the reply
 * arrives, not when the request was made.
 */
package com.belnevex.hudongba.activity.account;

import android.widget.Toast;

import app.api.service.callback.VerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVerifyEntity;

import com.belnevex.hudongba.R;

/**
 * 找回密码发送验证码：手机号进入输入验证码页面；邮箱账号提示已发送到邮箱
 */
class VerifyCodeCallback implements VerifyCallback {
    final FindPswActivity activity;
    /**
     * The account the request was made for; only the phone path uses it, passing it to the code
     * entry page.
     */
    final String account;

    VerifyCodeCallback(FindPswActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String err) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.av_no_network, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showToast(error.errorContext, Toast.LENGTH_SHORT);
    }

    @Override
    public void onVerify(ResultVerifyEntity entity) {
        activity.dismissLoadingDialog();
        if (activity.isEmailAccount) {
            activity.showTipDialog();
        } else {
            activity.jumpToVerify(account);
        }
    }
}
