/*
 * Reports the outcome of exporting ManageJoinActivity's registrant data to an email address.
 * onComplete opens the modal loading dialog. onExport and both error callbacks close it, then show
 * a toast or the server's error dialog.
 */
package com.belnevex.hudongba.activity.manage;

import android.widget.Toast;

import app.api.service.callback.ExportCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultExportEntity;

import com.belnevex.hudongba.R;

/**
 * 导出回调
 */
class ExportEmailCallback implements ExportCallback {
    final ManageJoinActivity activity;
    /**
     * Address entered for the export, used only to echo it back in the success toast.
     */
    final String email;

    ExportEmailCallback(ManageJoinActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String errCode) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }

    @Override
    public void onExport(ResultExportEntity export) {
        activity.dismissLoadingDialog();
        activity.showToast("已发送到邮箱：" + email + "，如遇网络延迟，请耐心等待", Toast.LENGTH_SHORT);
    }
}
