/*
 * Handles the reply to a CollectionTemplateFragment's request carrying the selected ids. Every
 * outcome dismisses the loading dialog opened in onClick; errors stop there, with the data error
 * also logged. Success resets the fragment's page counter and reloads the first page.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import app.api.service.callback.ResultCallbackAdapter;

class TemplateCancelCallback extends ResultCallbackAdapter {

    final CollectionTemplateFragment fragment;

    TemplateCancelCallback(CollectionTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object o) {
        handleCancelSuccess((String) o);
    }

    @Override
    public void onDataError(ResultErrorEntity resultError) {
        fragment.dismissLoadingDialog();
        LogUtils.log(CollectionTemplateFragment.TAG, "onDataError" + HudongbaUtils.toJson(resultError));
    }

    @Override
    public void onNetError(String throwable) {
        fragment.dismissLoadingDialog();
    }

    public void handleCancelSuccess(String json) {
        super.onComplete(json);
        fragment.dismissLoadingDialog();
        LogUtils.log(CollectionTemplateFragment.TAG, "onComplete" + json);
        // Page 1 replaces collectList, so entries the server no longer returns disappear.
        // Load-more then continues from page 2.
        fragment.pageNum = 1;
        fragment.loadPage(fragment.pageNum);
    }
}
