/*
 * Handles the response to an export request. On success it reads exportUrl from the JSON. If
 * exportUrl is present, the image host is put in front of it and the full link is copied to the
 * clipboard with a toast. If it is absent, the export is treated as sent by email, and the toast
 * shows the address still held in the email dialog's input. Data errors go to the activity's error
 * dialog and network errors to a toast.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import org.json.JSONObject;

class FormExportCallback extends ResultCallbackAdapter {
    final FormDataActivity activity;

    FormExportCallback(FormDataActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onComplete(Object result) {
        handleExportResult((String) result);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        LogUtils.log(FormDataActivity.TAG, "onComplete" + HudongbaUtils.toJson(resultErrorEntity));
        activity.showErrorDialog(resultErrorEntity);
    }

    @Override
    public void onNetError(String errorMessage) {
        ToastUtils.showToast(activity, "网络不稳定，请稍后再试");
    }

    public void handleExportResult(String result) {
        LogUtils.log(FormDataActivity.TAG, "onComplete" + result);
        // The adapter's own completion runs before parsing, so it still happens if the JSON below
        // fails.
        super.onComplete(result);
        try {
            JSONObject json = new JSONObject(result);
            if (json.has("exportUrl")) {
                String exportUrl = json.optString("exportUrl");
                HudongbaUtils.copyToClipboardWithToast(activity, ApiConfig.imageHost + exportUrl, "");
                ToastUtils.showToastWithDuration(activity, "复制下载链接成功", 2000);
            } else {
                ToastUtils.showToastWithDuration(activity, "已发送到邮箱：\n" + DialogHelper.getEditInput() + "\n如遇网络延迟，请耐心等待", 3000);
            }
        } catch (Exception e1) {
            // A malformed body is only printed, and no toast is shown.
            e1.printStackTrace();
        }
    }
}
