/*
 * Handles the reply to an export request: data errors go to the activity's error dialog and
 * network errors to a toast. A successful reply is read as JSON to choose between a copied
 * download link and an emailed export.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Context;

import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;

class SignUpDataExportCallback extends ResultCallbackAdapter {
    final SignUpDataActivity activity;

    SignUpDataExportCallback(SignUpDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object resultObj) {


        handleExportResponse((String) resultObj);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.showErrorDialog(resultErrorEntity);
    }

    @Override
    public void onNetError(String exceptionMsg) {
        // 显示网络请求失败
        ToastUtils.showToast(activity, "网络不稳定，请稍后再试");
    }

    public void handleExportResponse(String resultObj) {
        LogUtils.log(SignUpDataActivity.TAG, "onComplete" + resultObj);
        super.onComplete(resultObj);
        try {
            JSONObject jsonObject = new JSONObject(resultObj);
            // A reply containing exportUrl is handled as a link export; without that key the
            // export is reported as sent to the email address.
            if (jsonObject.has("exportUrl")) {
                String exportUrl = jsonObject.optString("exportUrl");
                // The relative exportUrl is prefixed with ApiConfig.imageHost before the full link
                // is copied to the clipboard.
                HudongbaUtils.copyToClipboardWithToast((Context) activity, (CharSequence) (ApiConfig.imageHost + exportUrl), "");
                ToastUtils.showToastWithDuration(activity, "复制下载链接成功", 2000);
            } else {
                // The address is read from DialogHelper again, so the toast shows whatever text
                // the dialog field holds when the reply arrives.
                ToastUtils.showToastWithDuration(activity, "已发送到邮箱：\n" + DialogHelper.getEditInput() + "\n如遇网络延迟，请耐心等待", 3000);
            }
        } catch (JSONException e) {
            // Invalid JSON only prints the stack trace; no toast is shown.
            e.printStackTrace();
        }


    }
}
