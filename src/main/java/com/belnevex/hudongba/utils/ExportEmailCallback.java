/*
 * Reply handler for updateUserProfile requests. Only onNetError acts: it stores a non-blank error
 * string in the app-wide cache under exportEmail, while the other three callbacks do nothing.
 */
package com.belnevex.hudongba.utils;

import app.api.service.callback.TextActionCallback;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;

final class ExportEmailCallback implements TextActionCallback {
    @Override
    public void onTextChanged(String entity) {

    }

    @Override
    public void onNetError(String errorStateStr) {
        if (!StringHelper.isBlankOrNull(errorStateStr)) {
            CacheUtil.putString(MainApplication.appContext, "exportEmail", errorStateStr);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {

    }

    @Override
    public void onComplete() {

    }
}
