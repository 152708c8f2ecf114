/*
 * Handles the save-draft request. A loading dialog covers the request, and errors dismiss it and
 * show either the server's detail or a generic message. Success leads to a confirmation dialog and
 * then the draft list. The returned updateId is not read.
 */
package com.belnevex.hudongba.activity.publish;

import android.app.Dialog;
import android.widget.Toast;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.DraftActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

/**
 * 保存草稿完成的回调。
 */
class SaveDraftCallback extends ResultCallbackAdapter {

    final TemplatePartyActivity activity;

    SaveDraftCallback(TemplatePartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object obj) {
        String updateId = (String) obj;
        onSaveSuccess(updateId);
    }

    @Override
    public void onNetError(String errorMessage) {
        activity.dismissLoadingDialog();
        //开启错误日志后30分钟内显示详细错误
        long l = SharedPrefsUtils.getLong(MainApplication.appContext, "SPNewUtil.open_error_log", 0);
        long msec = System.currentTimeMillis() - l;
        // The window is 1,800,000 ms; with nothing stored, the default 0 puts msec far beyond it,
        // so the generic toast shows.
        long cha = 30 * 60 * 1000;
        if (msec < cha) {
            activity.showToast(errorMessage, Toast.LENGTH_LONG);
        } else {
            activity.showToast(R.string.send_error_later, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        activity.dismissLoadingDialog();
        //开启错误日志后30分钟内显示详细错误
        long l = SharedPrefsUtils.getLong(MainApplication.appContext, "SPNewUtil.open_error_log", 0);
        long msec = System.currentTimeMillis() - l;
        // Same window as onNetError: inside it, a hint with errorDescribe appears; outside it, the
        // standard error dialog for the whole result.
        long cha = 30 * 60 * 1000;
        if (msec < cha) {
            activity.showHintDialog(result.errorDescribe);
        } else {
            activity.showErrorDialog(result);
        }
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    public void onSaveSuccess(String updateId) {
        activity.dismissLoadingDialog();
        // prepareNavigation runs before the dialog, so it happens even if the dialog cannot be
        // shown.
        activity.prepareNavigation();
        Dialog invoiceSubmitFailed = DialogUtils.showInvoiceSubmitFailed(activity, "保存成功", R.drawable.icon_submit_success);
        // If the dialog is null, the activity neither finishes nor opens the draft list. On
        // dismiss, it finishes and then starts DraftActivity with an empty scene.
        if (invoiceSubmitFailed != null) {
            invoiceSubmitFailed.setOnDismissListener(dialog -> {
                activity.finishWithAnimation5();
                DraftActivity.start(activity, "");
            });
        }
    }
}
