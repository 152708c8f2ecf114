/*
 * Network result callback whose only effect is to store a successful FormPopEntity in
 * DialogHelper.formPopEntity, where the tab listeners read it. Connect, data-error and
 * network-error events do nothing, so any earlier entity stays in place.
 */
package com.belnevex.pro.hudongba.utils;

import app.api.service.result.entity.ResultErrorEntity;

import app.api.service.callback.ResultCallbackAdapter;
import com.belnevex.pro.hudongba.entity.FormPopEntity;

final class FormPopCallback extends ResultCallbackAdapter {

    @Override
    public void onBeginConnect() { }

    @Override
    public void onDataError(ResultErrorEntity pBean) { }

    @Override
    public void onNetError(String msg) { }

    @Override
    public void onComplete(Object pBean) {
        // Assumes the request always yields a FormPopEntity; any other type throws
        // ClassCastException.
        FormPopEntity entity = (FormPopEntity) pBean;
        saveFormPop(entity);
    }

    public void saveFormPop(FormPopEntity entity) {
        DialogHelper.formPopEntity = entity;
    }
}
