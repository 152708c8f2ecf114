/*
 * Handles the reply to an export request from DistributionUsersDataActivity. A reply carrying
 * exportUrl is a download link: it is joined to ApiConfig.imageHost, copied to the clipboard and
 * confirmed with a two-second toast. Any other parsed reply is treated as an email export and
 * shows, for three seconds, the address still held by DialogHelper. Data errors are logged and
 * shown through the activity's error dialog; network errors appear as a toast.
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

//导出功能url回调
class ExportUrlCallback extends ResultCallbackAdapter<String> {
    final DistributionUsersDataActivity activity;

    ExportUrlCallback(DistributionUsersDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        LogUtils.log(DistributionUsersDataActivity.TAG, "onDataError" + HudongbaUtils.toJson(entity));
        activity.showErrorDialog(entity);
    }

    @Override
    public void onComplete(String result) {
        showExportResult(result);
    }

    @Override
    public void onNetError(String errTitle) {
        ToastUtils.showToast(activity, "网络不稳定，请稍后再试");
    }

    public void showExportResult(String result) {
        // Any parse failure is caught and only printed, so a malformed reply shows no toast at
        // all.
        super.onComplete(result);
        LogUtils.log(DistributionUsersDataActivity.TAG, "onComplete" + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("exportUrl")) {
                String exportUrl = jsonObject.optString("exportUrl");
                HudongbaUtils.copyToClipboardWithToast(activity, ApiConfig.imageHost + exportUrl, "");
                ToastUtils.showToastWithDuration(activity, "复制下载链接成功", 2000);
            } else {
                ToastUtils.showToastWithDuration(activity, "已发送到邮箱：\n" + DialogHelper.getEditInput() + "\n如遇网络延迟，请耐心等待", 3000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBeginConnect() {
    }

}
