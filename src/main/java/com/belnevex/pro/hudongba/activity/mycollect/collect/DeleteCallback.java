/*
 * Handles the reply to the request that removes the selected items of a CollectionFormFragment.
 * Every outcome dismisses the loading dialog shown before the request, and only success reloads
 * the list from page 1 so the removed items disappear.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

class DeleteCallback extends ResultCallbackAdapter {

    final CollectionFormFragment fragment;

    DeleteCallback(CollectionFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object data) {
        handleDeleteResult((String) data);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(CollectionFormFragment.TAG, "onDataError" + HudongbaUtils.toJson(errorEntity));
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String errorMsg) {
        fragment.dismissLoadingDialog();
    }

    public void handleDeleteResult(String data) {
        super.onComplete(data);
        fragment.dismissLoadingDialog();
        LogUtils.log(CollectionFormFragment.TAG, "onComplete" + data);
        // pageNum is reset before loading so that later load-more requests count on from the fresh
        // first page.
        fragment.pageNum = 1;
        fragment.loadPage(fragment.pageNum);
    }
}
