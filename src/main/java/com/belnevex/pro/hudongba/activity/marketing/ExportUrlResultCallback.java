/*
 * Handles export replies in the same way as for distribution users, but for FissionDataActivity,
 * whose activity field supplies the Context for the clipboard and toasts. When the JSON has
 * exportUrl, the link is prefixed with ApiConfig.imageHost, copied, and a two-second toast is
 * shown. Otherwise the reply is treated as an email send, and the dialog's typed address is echoed
 * for three seconds.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

//导出功能url回调
class ExportUrlResultCallback extends ResultCallbackAdapter<String> {
    final FissionDataActivity activity;

    ExportUrlResultCallback(FissionDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        // Errors are not logged here; they are only handed to the activity's error dialog.
        activity.showErrorDialog(entity);
    }

    @Override
    public void onComplete(String result) {
        showExportResult(result);
    }

    @Override
    public void onNetError(String errTitle) {
        ToastUtils.showToast(activity.activity, "网络不稳定，请稍后再试");
    }

    public void showExportResult(String result) {
        super.onComplete(result);
        // Only JSONException is caught; a reply that is not a JSON object ends with a printed
        // stack trace and no toast.
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("exportUrl")) {
                String exportUrl = jsonObject.optString("exportUrl");
                HudongbaUtils.copyToClipboardWithToast(activity.activity, ApiConfig.imageHost + exportUrl, "");
                ToastUtils.showToastWithDuration(activity.activity, "复制下载链接成功", 2000);
            } else {
                ToastUtils.showToastWithDuration(activity.activity, "已发送到邮箱：\n" + DialogHelper.getEditInput() + "\n如遇网络延迟，请耐心等待", 3000);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBeginConnect() {
    }

}
