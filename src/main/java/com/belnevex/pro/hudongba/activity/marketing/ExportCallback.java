/*
 * Handles the server reply to a LuckDrawDataActivity export request. A successful reply is a JSON
 * string. When it carries exportUrl, the full link is copied to the clipboard and a toast confirms
 * it; otherwise a toast names the email address read back from DialogHelper's edit input. Data
 * errors go to the activity's error dialog, and network errors to a generic toast.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ExportCallback extends ResultCallbackAdapter {
    final LuckDrawDataActivity activity;

    ExportCallback(LuckDrawDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {
        // The result is cast to String, so the callback expects the API to deliver raw JSON text.
        handleExportResult((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.showErrorDialog(resultErrorEntity);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String msg) {
        ToastUtils.showToast(activity, "网络不稳定，请稍后再试");
    }

    public void handleExportResult(String result){
        LogUtils.log(LuckDrawDataActivity.TAG, "onComplete" + result);
        super.onComplete(result);
        try {
            JSONObject jsonObject = new JSONObject(result);

            // 如果包含 exportUrl 地址
            if (jsonObject.has("exportUrl")) {
                String exportUrlStr = jsonObject.optString("exportUrl");
                // The URL is relative and is prefixed with ApiConfig.imageHost before copying.
                exportUrlStr = ApiConfig.imageHost + exportUrlStr;
                // 复制 地址并提示
                HudongbaUtils.copyToClipboardWithToast(activity, exportUrlStr, "");
                ToastUtils.showToastWithDuration(activity, "复制下载链接成功", 2000);
            } else {
                // A reply without exportUrl is treated as an email dispatch. The address shown is
                // whatever the edit dialog last held.
                ToastUtils.showToastWithDuration(activity, "已发送到邮箱：\n" + DialogHelper.getEditInput() + "\n如遇网络延迟，请耐心等待", 3000);
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON is only printed, so the user sees no toast at all.
            e.printStackTrace();
        }
    }
}
