/*
 * Runs the channel activity's export request. A loading dialog shows at connect and closes on
 * every outcome; data errors open an error dialog and network errors show a centred toast. On
 * success the reply's exportUrl is saved through FileUtils2 under a timestamped name.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ExportCallback extends ResultCallbackAdapter {
    final ChannelManageListActivity activity;

    ExportCallback(ChannelManageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onComplete(Object result) {
        onExportReady((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String msg) {
        activity.dismissLoadingDialog();
        ToastUtils.showCenterToast(activity, "网络错误，请稍候再试");
    }

    /**
     * onComplete casts its result to a String and delegates here, so the reply must be JSON text
     * holding exportUrl.
     */
    public void onExportReady(String result) {
        super.onComplete(result);
        activity.dismissLoadingDialog();
        try {
            JSONObject json = new JSONObject(result);
            String url = json.optString("exportUrl");
            String name = "";
            // optString yields an empty string when exportUrl is missing, so that case falls
            // through to the .xls name just like any non-zip URL.
            if (url.endsWith(".zip")) {
                name = "/报名记录/报名记录" + HudongbaUtils.formatNowWithPattern("yy年MM月dd日HH时mm分") + ".zip";
            } else {
                name = "/报名记录/报名记录" + HudongbaUtils.formatNowWithPattern("yy年MM月dd日HH时mm分") + ".xls";
            }
            FileUtils2.saveFile(activity, url, name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
