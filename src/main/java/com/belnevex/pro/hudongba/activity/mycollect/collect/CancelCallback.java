/*
 * Handles the reply to a cancel-collection request made by LucyCollectFragment. The loading dialog
 * is closed on success, data error and network error alike. Only a successful reply reloads the
 * list from page 1, so the removed items disappear. A data error is logged, and a network error
 * only closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.LogUtils;

class CancelCallback extends ResultCallbackAdapter {
    final LucyCollectFragment fragment;

    CancelCallback(LucyCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object result) {
        // The result is cast to String, since the reply is treated as text and logged as such.
        handleResult((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity e) {
        LogUtils.log(LucyCollectFragment.TAG, "onDataError" + CommonUtils.toJson(e));
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String msg) {
        fragment.dismissLoadingDialog();
    }


    public void handleResult(String result) {
        // The base class handles the result first, before the fragment is updated.
        super.onComplete(result);
        fragment.dismissLoadingDialog();
        LogUtils.log(LucyCollectFragment.TAG, "onComplete" + result);
        // Resetting page to 1 makes the list callback replace the items instead of appending to
        // them.
        fragment.page = 1;
        fragment.loadPage(fragment.page);
    }
}
