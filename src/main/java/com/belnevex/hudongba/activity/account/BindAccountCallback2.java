/*
 * Handles the server reply to a phone-binding request for BindPhoneActivity. A loading dialog
 * opens when the connection begins and closes on every outcome. Success hands the phone and the
 * returned upKey back to the activity, and data errors appear in a one-button dialog. For error
 * code 634 the message is replaced with a configured copywriter string chosen by the activity's
 * type, and confirming that dialog resets the activity's phoneCodeSender.
 */
package com.belnevex.hudongba.activity.account;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BindAccountEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;

class BindAccountCallback2 extends ResultCallbackAdapter {
    final BindPhoneActivity activity;
    /**
     * Phone number the bind was requested for; it is passed back unchanged on success.
     */
    final String phone;

    BindAccountCallback2(BindPhoneActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    /**
     * The response body is cast to BindAccountEntity, so any other type throws ClassCastException
     * here.
     */
    public void onComplete(Object responseBody) {
        onBindSuccess((BindAccountEntity) responseBody);
    }

    public void onNetError(String message) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        // Only code 634 combined with type 8, 9 or 6 gets a replacement message. Any other pair
        // keeps the server's errorContext; for example, type 7 with 634 shows the original text.
        if (TextUtils.equals("8", activity.type) && TextUtils.equals("634", error.errorCode)) {
            error.errorContext = CopywriterConfig.getCopywriter("bind_error_001");
        } else if (TextUtils.equals("9", activity.type) && TextUtils.equals("634", error.errorCode)) {
            error.errorContext = CopywriterConfig.getCopywriter("bind_error_002");
        } else if (TextUtils.equals("6", activity.type) && TextUtils.equals("634", error.errorCode)) {
            error.errorContext = CopywriterConfig.getCopywriter("bind_error_003");
        }

        DialogUtils.showNoTitleOneButtonDialog(activity, error.errorContext, "我知道了",
                Gravity.CENTER,
                view -> onBindConflictConfirmed(error, view));
    }

    private void onBindConflictConfirmed(ResultErrorEntity error, View v) {
        // The reset runs only for code 634 and is skipped when the activity has no
        // phoneCodeSender.
        if (TextUtils.equals("634", error.errorCode) && activity.phoneCodeSender != null) {
            activity.phoneCodeSender.reset();
        }
    }

    public void onBindSuccess(BindAccountEntity entity) {
        activity.dismissLoadingDialog();
        activity.onBindSuccess(phone, entity.upKey);
    }
}
