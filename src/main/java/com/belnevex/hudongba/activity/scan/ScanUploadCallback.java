/*
 * Listener for uploading a decoded scan: it shows an upload dialog while connecting and dismisses
 * it on every outcome. After failures it restarts the camera preview so another code can be
 * scanned; results go to handleQrCodeType with their key and message.
 */
package com.belnevex.hudongba.activity.scan;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import app.api.service.callback.BaseTransListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

/**
 * 二维码扫描结果回调接口
 */
class ScanUploadCallback extends BaseTransListener {

    final ScanActivity activity;

    ScanUploadCallback(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }
    @Override
    public void onBeginConnect() {
        activity.showUploadLoading(false,"正在扫描");
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissUploadLoading();
        Dialog dialog = DialogUtils.showNoTitleOneButtonDialog(
                activity,
                errorEntity.errorContext,
                "我知道了", Gravity.CENTER,null);
        // The preview restarts when the error dialog is dismissed, so scanning resumes only after
        // the user has read it; with no dialog, it restarts immediately.
        if (dialog != null) {
            dialog.setOnDismissListener(di -> onDialogDismissed(di));
        } else {
            activity.restartPreview();
        }
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        activity.restartPreview();
    }

    @Override
    public void onNetError(String errorMessage) {
        activity.showToast("网络错误",Toast.LENGTH_SHORT);
        activity.dismissUploadLoading();
        activity.restartPreview();
    }

    @Override
    public void onEventWithKeyData(String key, String message, Object object) {
        activity.dismissUploadLoading();
        activity.handleQrCodeType(key,message);
    }
}
