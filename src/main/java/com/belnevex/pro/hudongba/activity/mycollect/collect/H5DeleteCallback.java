/*
 * Handles the reply to the delete request from H5CollectFragment: all three outcomes close the
 * loading dialog, and only success resets the fragment to page 1 and reloads it so the removed
 * items leave the grid.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

class H5DeleteCallback extends ResultCallbackAdapter {

    final H5CollectFragment fragment;

    H5DeleteCallback(H5CollectFragment fragment) {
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
        LogUtils.log(H5CollectFragment.TAG, "onDataError" + HudongbaUtils.toJson(errorEntity));
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String errorMsg) {
        fragment.dismissLoadingDialog();
    }

    public void handleDeleteResult(String data) {
        super.onComplete(data);
        LogUtils.log(H5CollectFragment.TAG, "onComplete" + data);
        fragment.dismissLoadingDialog();
        // page is reset first so that later load-more requests count on from the fresh first page.
        fragment.page = 1;
        fragment.loadPage(fragment.page);
    }
}
