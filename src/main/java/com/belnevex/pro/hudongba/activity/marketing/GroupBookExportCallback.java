/*
 * Handles the export request of the group-book data activity. It does not look at an action code:
 * the JSON response itself decides the message, a copied download link when it carries exportUrl
 * and an email confirmation otherwise. A data error is shown through the activity's error dialog
 * and a network error as a toast.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Context;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

class GroupBookExportCallback extends ResultCallbackAdapter {
    final GroupBookDataActivity activity;

    GroupBookExportCallback(GroupBookDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object responseString) {
        onExportResult((String) responseString);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String error) {
        ToastUtils.showToast(activity.activity,"网络不稳定，请稍后再试");
    }

    public void onExportResult(String loadJson) {
        super.onComplete(loadJson);
        try {
            // A body that is not JSON is only logged, so no message appears. For example exportUrl
            // "/a.xls" is copied as ApiConfig.imageHost followed by "/a.xls".
            JSONObject jsonObject = new JSONObject(loadJson);
            if (jsonObject.has("exportUrl")) {
                String exportUrl = jsonObject.optString("exportUrl");
                HudongbaUtils.copyToClipboardWithToast((Context) activity.activity, (CharSequence) (ApiConfig.imageHost +
                        exportUrl), "");
                ToastUtils.showToastWithDuration(activity.activity, "复制下载链接成功", 2000);
            } else {
                ToastUtils.showToastWithDuration(activity.activity, "已发送到邮箱：\n" + DialogHelper
                        .getEditInput() + "\n如遇网络延迟，请耐心等待", 3000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
