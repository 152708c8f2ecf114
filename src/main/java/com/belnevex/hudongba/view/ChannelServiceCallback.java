/*
 * Receives the result of a service-link request made for ChannelBottomHelper and shows a loading
 * dialog while the request runs. On success it opens the returned string as a web page and
 * notifies the helper's popup. On a data or network error it shows an error dialog instead. Each
 * finishing path clears the helper's selectedEntity and dismisses the loading dialog.
 */
package com.belnevex.hudongba.view;

import android.view.Gravity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

class ChannelServiceCallback extends ResultCallbackAdapter {


    final ChannelBottomHelper owner;

    ChannelServiceCallback(ChannelBottomHelper helper) {
        this.owner = helper;
    }

    @Override
    public void onComplete(Object jsonResult) {
        // The result is cast to String, so a payload of any other type throws ClassCastException
        // here.
        handleSuccess((String) jsonResult);
    }

    @Override
    public void onBeginConnect() {
        DialogUtils.showLoading(owner.activity, false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        owner.selectedEntity = null;
        DialogUtils.dismissLoading(owner.activity);
        DialogUtils.showErrorHintNew(owner.activity, errorEntity, "我知道了");
    }

    @Override
    public void onNetError(String errorMsg) {
        owner.selectedEntity = null;
        DialogUtils.dismissLoading(owner.activity);
        DialogUtils.showNoTitleOneButtonDialog(owner.activity, owner.activity.getResources().getString(R.string.send_error_later), "我知道了", Gravity.CENTER, null);
    }

    public void handleSuccess(String detailsJson) {
        owner.selectedEntity = null;
        DialogUtils.dismissLoading(owner.activity);
        HudongbaUtils.openWebDetails(owner.activity, detailsJson, "");
        if (owner.popup != null) {
            owner.popup.onDismiss();
        }
    }
}
