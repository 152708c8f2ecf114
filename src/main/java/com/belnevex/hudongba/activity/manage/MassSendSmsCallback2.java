package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.MassSendSmsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class MassSendSmsCallback2 extends ResultCallbackAdapter {

    final PartyJoinPersonMessageActivity p;
    final MassSendSmsEntity entity;
    final boolean openWriter;

    /**
     * entity and openWriter are passed unchanged to openSmsWriter.
     */
    MassSendSmsCallback2(PartyJoinPersonMessageActivity p, MassSendSmsEntity entity, boolean openWriter) {
        this.p = p;
        this.entity = entity;
        this.openWriter = openWriter;
    }

    @Override
    public void onComplete(Object o) {
        // The result must be a String or null; any other type throws ClassCastException here.
        sendMassSms((String) o);
    }

    @Override
    public void onBeginConnect() {
        p.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        p.dismissLoadingDialog();
        p.showErrorDialog(resultErrorEntity);
    }

    @Override
    public void onNetError(String message) {
        p.dismissLoadingDialog();
        p.showHintDialog(R.string.send_error_later);
    }

    public void sendMassSms(String result) {
        // The loading dialog is dismissed before the writer opens.
        p.dismissLoadingDialog();
        p.openSmsWriter(result, entity, openWriter);
    }
}
