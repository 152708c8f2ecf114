/*
 * Handles the export request for the join list. A loading dialog is shown at connect time and
 * dismissed on every outcome. On success, if the response has an exportUrl, that path is prefixed
 * with the image host, and the full link is copied to the clipboard with a confirming toast.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Context;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导出报名列表回调接口
 */
class ConvenorJoinExportCallback extends ResultCallbackAdapter {
    final ConvenorJoinListActivity activity;  //UI界面

    ConvenorJoinExportCallback(ConvenorJoinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object json) {
        handleExportUrl((String) json);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String msg) {
        activity.dismissLoadingDialog();
    }

    public void handleExportUrl(String json) {
        super.onComplete(json);
        try {
            // The dialog is dismissed before parsing, so a JSONException still leaves no dialog on
            // screen.
            activity.dismissLoadingDialog();
            JSONObject jsonObject = new JSONObject(json);

            // A response without exportUrl is accepted silently: nothing is copied and no toast
            // appears.
            if (jsonObject.has("exportUrl")) {
                String exportUrl = jsonObject.optString("exportUrl");
                HudongbaUtils.copyToClipboardWithToast((Context) activity, (CharSequence) (ApiConfig.imageHost + exportUrl), "");
                ToastUtils.showToastWithDuration(activity, "复制下载链接成功", 2000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
