/*
 * Network callback for a short-link request. It shows a loading dialog when the connection starts
 * and reports a data error in a dialog or a network error in a toast. On success it hands the link
 * back to the calling screen, along with fields of the activity entity given at construction.
 * Every outcome path dismisses the loading dialog.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.RegistrationListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;

/**
 * 获得短链接网络回调接口
 */
class ChooseShortLinkCallback extends ResultCallbackAdapter {

    final ChooseShortLinkActivity activity;  //UI界面
    final RegistrationListEntity entity; //活动实体类

    ChooseShortLinkCallback(ChooseShortLinkActivity activity, RegistrationListEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onComplete(Object json) {
        // The response is cast to String, so the request must deliver its payload as a String.
        handleInfoUrl((String) json);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(true);
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        activity.showErrorDialog(entity);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String msg) {
        ToastUtils.showCenterToast(activity, "网络错误，请检查网络！");
        activity.dismissLoadingDialog();
    }

    public void handleInfoUrl(String infoUrl) {
        activity.dismissLoadingDialog();
        // A blank link leaves the screen open without calling setResult; only a non-blank one
        // returns result code 30000 with the extras below and finishes.
        if (HudongbaUtils.isNotBlank(infoUrl)) {
            Intent intent = new Intent();
            intent.putExtra("party_name", entity.title);
            intent.putExtra("event_id", entity.id36);
            intent.putExtra("start_date", entity.startDate);
            intent.putExtra("info_url", infoUrl);
            intent.putExtra("location", entity.location);
            intent.putExtra("notice", entity.notice);
            intent.putExtra("flag", "ChooseShortLinkActivity");
            activity.setResult(30000, intent);
            activity.finish();
        }
    }

}
