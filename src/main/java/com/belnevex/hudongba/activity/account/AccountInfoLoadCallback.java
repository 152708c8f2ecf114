/*
 * Receives the account-info load result for AccountInfoActivity, stores the entity in boundAccount
 * and passes it to fillAccountInfo. When showProgress is set, the activity's loading layout
 * follows the request: state 4 while connecting, 3 on a network error, 2 on a data error and 0
 * once the data is filled. When showProgress is false the layout is never touched.
 */
package com.belnevex.hudongba.activity.account;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.AccountMsgEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

class AccountInfoLoadCallback extends ResultCallbackAdapter {
    final AccountInfoActivity activity;
    final boolean showProgress;

    AccountInfoLoadCallback(AccountInfoActivity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    @Override
    public void onComplete(Object data) {
        // The adapter delivers an untyped Object, and the cast assumes the service returns an
        // AccountMsgEntity.
        onAccountInfoLoaded((AccountMsgEntity) data);
    }

    @Override
    public void onBeginConnect() {
        if (showProgress) {
            activity.loadingLayout.setState(4);
        }
    }

    @Override
    public void onNetError(String data) {
        if (showProgress) {
            activity.loadingLayout.setState(3);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        if (showProgress) {
            activity.loadingLayout.setState(2);
        }
        // Codes 10010 and 116 show the server text in a toast, set result code 10012 and close the
        // page. Every other code shows an error hint dialog, and the page stays open.
        if ("10010".equals(error.errorCode) || "116".equals(error.errorCode)) {
            HudongbaUtils.showToast(activity, error.errorContext, 1);
            activity.setResult(10012);
            activity.finish();
        } else {
            DialogUtils.showErrorHintNew(activity, error, "我知道了");
        }
    }

    public void onAccountInfoLoaded(AccountMsgEntity result) {
        // Stored before filling, so boundAccount holds the same entity that is shown on screen.
        activity.boundAccount = result;
        activity.fillAccountInfo(result);

        if (showProgress) {
            activity.loadingLayout.setState(0);
        }
    }
}
