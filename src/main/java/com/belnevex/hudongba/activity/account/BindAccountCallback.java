/*
 * Handles a bind-account request for LoginAccountCheckActivity and drives its loading and result
 * dialogs. onBeginConnect shows the loading dialog, and each outcome dismisses it. Success goes
 * through onBindSuccess to navigateAfterCheck with the account captured at construction. Data
 * error code 634 depends on activity.checkType: type "3" offers a two-button dialog that can open
 * BindPhoneActivity, and types "0" and "1" swap the error text before showErrorDialog.
 */
package com.belnevex.hudongba.activity.account;

import android.text.TextUtils;
import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BindAccountEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;

// 绑定账号接口回调
class BindAccountCallback extends ResultCallbackAdapter<BindAccountEntity> {
    final LoginAccountCheckActivity activity;
    /**
     * Account handed to navigateAfterCheck after a successful bind.
     */
    final String account;

    BindAccountCallback(LoginAccountCheckActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onComplete(BindAccountEntity result) {
        onBindSuccess(result);
    }

    @Override
    public void onNetError(String errMsg) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        // Example: checkType "3" with errorCode "634" shows the two-button dialog instead of an
        // error dialog. "立即更换" runs onChangeBindClick, and "确定" has a null listener.
        if (TextUtils.equals("3", activity.checkType) && TextUtils.equals("634", errorEntity.errorCode)) {
            DialogUtils.showNoTitleTwoButtonDialog(activity,
                    CopywriterConfig.getCopywriter("bind_error_003"),
                    "立即更换", "确定", view -> onChangeBindClick(view),
                    null);
        } else {
            // For checkType "0" or "1", a 634 error still shows the error dialog, but with the
            // bind_error_004 copy. Any other code or type shows the server's errorContext
            // unchanged.
            if ((TextUtils.equals("0", activity.checkType) || TextUtils.equals("1", activity.checkType)) && TextUtils.equals("634", errorEntity.errorCode)) {
                errorEntity.errorContext = CopywriterConfig.getCopywriter("bind_error_004");
            }
            activity.showErrorDialog(errorEntity);
        }
    }

    // 修改绑定
    private void onChangeBindClick(View view) {
        // Passes the current checkType through, so BindPhoneActivity receives the same check type
        // as this screen.
        BindPhoneActivity.start(activity, activity.checkType);
    }

    public void onBindSuccess(BindAccountEntity entity) {
        activity.dismissLoadingDialog();
        activity.navigateAfterCheck(account);
    }
}
