/*
 * Lets the party share go ahead whatever the request returns: success, network error and data
 * error each call shareParty, and the reply string is not read.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * 请求结束后直接分享活动的回调。
 */
class FinishOnResultCallback extends ResultCallbackAdapter {

    final TemplatePartyActivity activity;

    FinishOnResultCallback(TemplatePartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object obj) {
        String result = (String) obj;
        handleResult(result);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String errorMessage) {
        activity.shareParty();
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        activity.shareParty();
    }

    public void handleResult(String result) {
        activity.shareParty();
    }
}
