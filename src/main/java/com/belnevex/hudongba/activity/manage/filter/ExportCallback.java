/*
 * Handles the export request. onBeginConnect shows the loading dialog. On success, the "exportUrl"
 * value is read from the JSON reply and passed to FileUtils2.saveFile with a timestamped relative
 * path. On a data error the dialog is dismissed and the server's error dialog is shown; on a
 * network error a centred toast is shown instead.
 */
package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ExportCallback extends ResultCallbackAdapter {
    final JoinManageFragment fragment;

    ExportCallback(JoinManageFragment joinManageFragment) {
        this.fragment = joinManageFragment;
    }

    @Override
    public void onBeginConnect() {
        this.fragment.showLoadingDialog(false);
    }

    @Override
    public void onComplete(Object result) {
        onExportSuccess((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        this.fragment.dismissLoadingDialog();
        this.fragment.showErrorDialog(resultErrorEntity);
    }

    @Override
    public void onNetError(String str) {
        this.fragment.dismissLoadingDialog();
        ToastUtils.showCenterToast(this.fragment.context, "网络错误，请稍候再试");
    }

    public void onExportSuccess(String str) {
        // The raw reply is passed to the base adapter first. The loading dialog is then dismissed
        // before parsing, so it closes even when the JSON is bad.
        super.onComplete(str);
        this.fragment.dismissLoadingDialog();
        try {
            JSONObject optJSONObject = new JSONObject(str);
            String optString = optJSONObject.optString("exportUrl");
            // The file keeps a .zip extension only when exportUrl ends in ".zip"; any other URL is
            // saved as .xls. The name embeds the current time down to the minute, so two exports
            // in the same minute produce the same path.
            String str2 = optString.endsWith(".zip") ? "/报名记录/报名记录" + HudongbaUtils.formatNowWithPattern("yy年MM月dd日HH时mm分") + ".zip" : "/报名记录/报名记录" + HudongbaUtils.formatNowWithPattern("yy年MM月dd日HH时mm分") + ".xls";
            FileUtils2.saveFile(this.fragment.context, optString, str2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
