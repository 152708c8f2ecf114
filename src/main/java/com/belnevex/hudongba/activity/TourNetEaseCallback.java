/*
 * After the chat account request succeeds, marks all chat items via setAllRed and then starts the
 * activity's network monitor; the response text is not read. Failures do nothing, so the monitor
 * starts only after success.
 */
package com.belnevex.hudongba.activity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginP2PUtil;

class TourNetEaseCallback extends ResultCallbackAdapter<String> {
    final TabTourActivity activity;

    TourNetEaseCallback(TabTourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String entityList) {
        handleResult(entityList);
    }

    public void handleResult(String msg) {
        NetEaseLoginP2PUtil.setAllRed();
        activity.initNetMonitor();
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {

    }

    @Override
    public void onNetError(String error) {

    }
}
