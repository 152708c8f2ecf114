/*
 * Handles the export request of the form activity: a loading dialog is shown when the request
 * starts and dismissed on every outcome. The action code given at construction decides the success
 * message, "2521" for an email export and any other code for a download link read from the JSON
 * response.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Context;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import org.json.JSONObject;

class GeneralizeFormExportCallback extends ResultCallbackAdapter {
    final GeneralizeFormActivity activity;
    final String actionType;

    GeneralizeFormExportCallback(GeneralizeFormActivity activity, String actionType) {
        this.activity = activity;
        this.actionType = actionType;
    }

    @Override
    public void onComplete(Object responseString) {
        parseExportResponse((String) responseString);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
    }

    public void parseExportResponse(String result) {
        activity.dismissLoadingDialog();
        JSONObject jsonObject;
        try {
            // The email branch does not parse the response; its toast reads the address again from
            // DialogHelper's edit input.
            if (actionType.equals("2521")) {
                ToastUtils.showToast(activity, "已发送到邮箱：\n" + DialogHelper
                        .getEditInput() + "\n如遇网络延迟，请耐心等待");
            } else {
                jsonObject = new JSONObject(result);
                // Without an exportUrl key nothing is shown, and the loading dialog is already
                // gone. For example exportUrl "/a.xls" is copied as ApiConfig.imageHost followed
                // by "/a.xls".
                if (jsonObject.has("exportUrl")) {
                    String exportUrl = jsonObject.optString("exportUrl");
                    HudongbaUtils.copyToClipboardWithToast((Context) activity, (CharSequence) (ApiConfig.imageHost + exportUrl), "");
                    ToastUtils.showToastWithDuration(activity, "复制下载链接成功", 2000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
