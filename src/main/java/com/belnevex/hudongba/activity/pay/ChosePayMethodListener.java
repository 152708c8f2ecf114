/*
 * Implements TextCancelCallback for ChosePayMethodNewActivity and keeps a reference to it, but
 * each callback (completion, text change, data error and network error) has an empty body, so
 * events routed here change nothing on screen.
 */
package com.belnevex.hudongba.activity.pay;

import app.api.service.callback.TextCancelCallback;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * 类--：ChosePayMethodListener
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 */
class ChosePayMethodListener implements TextCancelCallback {

    private final ChosePayMethodNewActivity activity;

    ChosePayMethodListener(ChosePayMethodNewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onComplete() {

    }

    @Override
    public void onTextChanged(String message) {

    }

    @Override
    public void onDataError(ResultErrorEntity e) {

    }

    @Override
    public void onNetError(String msg) {

    }
}
