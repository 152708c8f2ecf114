/*
 * Result callback for a party-notice request that ignores every outcome: start, success, data
 * error and network error all leave the screen unchanged.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

class PartyNoticeEmptyCallback extends ResultCallbackAdapter {

    final PartyNoticeActivity activity;

    PartyNoticeEmptyCallback(PartyNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object data) {
        // The cast to String still runs, so a non-String payload throws before the empty handler
        // is reached.
        handleResult((String) data);
    }

    public void handleResult(String resultJSON) {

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
