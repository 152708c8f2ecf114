/*
 * Handles the reply to a request made for a MyCollectionFragment. Every outcome closes the
 * fragment's loading dialog. A successful reply also resets the fragment's page counter to 1 and
 * reloads the first page, so the list shows what the server now returns.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import app.api.service.callback.ResultCallbackAdapter;

class BaseCancelCallback extends ResultCallbackAdapter {
    final MyCollectionFragment fragment;

    BaseCancelCallback(MyCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object o) {
        // The result is cast to String, so the reply must deliver the raw JSON text.
        handleCancelSuccess((String) o);
    }

    @Override
    public void onDataError(ResultErrorEntity resultError) {
        LogUtils.log(MyCollectionFragment.TAG, "onDataError" + HudongbaUtils.toJson(resultError));
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String throwable) {
        fragment.dismissLoadingDialog();
    }

    public void handleCancelSuccess(String json) {
        super.onComplete(json);
        fragment.dismissLoadingDialog();
        LogUtils.log(MyCollectionFragment.TAG, "onComplete" + json);
        // The counter is reset before loadPage, so a later load-more asks for page 2 rather than
        // continuing from the old position.
        fragment.page = 1;
        fragment.loadPage(fragment.page);
    }
}
