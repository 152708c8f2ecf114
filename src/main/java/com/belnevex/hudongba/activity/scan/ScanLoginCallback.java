/*
 * Result listener for the scan-login request; type "0" is the login path and any other value is
 * the cancel path, which decides whether failures keep the screen open. Key "1" results show a
 * message dialog whose button closes the screen through LoginDialogClickListener. Other keys close
 * the screen, and on the login path they first set result code 10011 with an empty Intent.
 */
package com.belnevex.hudongba.activity.scan;

import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import app.api.service.callback.BaseTransListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

/**
 * 扫码登录取消登录
 */
class ScanLoginCallback extends BaseTransListener {
    final ScanLoginActivity activity;
    final String type;

    ScanLoginCallback(ScanLoginActivity scanLoginActivity, String login_type) {
        activity = scanLoginActivity;
        type = login_type;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // On the login path, the server's error text is shown and the screen stays open; on the
        // cancel path, the screen closes at once.
        if ("0".equals(type)) {
            DialogUtils.showNoTitleOneButtonDialog(
                    activity,
                    errorEntity.errorContext,
                    "我知道了", Gravity.CENTER, null);
        } else {
            activity.finishAnimRightOut();
        }
    }

    @Override
    public void onNetError(String errorMessage) {
        if ("0".equals(type)) {
            activity.showToast("扫码登录失败", Toast.LENGTH_SHORT);
        } else {
            activity.showToast("取消登录失败", Toast.LENGTH_SHORT);
            activity.finishAnimRightOut();
        }
    }

    @Override
    public void onEventWithKeyData(String key, String message, Object object) {
        if ("1".equals(key)) {
            DialogUtils.showNoTitleOneButtonDialog(
                    activity,
                    message,
                    "我知道了", Gravity.CENTER, new LoginDialogClickListener(this));
        } else {
            if ("0".equals(type)) {
                activity.setResult(10011, new Intent());
            }
            activity.finishAnimRightOut();
        }
    }
}
