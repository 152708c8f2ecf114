/*
 * Tracks one submit of a sharer's note name. A loading dialog is shown when the connection begins
 * and every outcome ends by dismissing it. Failures only show a toast, while success goes through
 * handleSaveResult, which reloads the sharer list from page 1 and reports the change.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.entity.SharedPeopleListEntity;

class NoteSaveCallback extends ResultCallbackAdapter {
    final SharedPeopleFragment fragment;
    final SharedPeopleListEntity.SharerListBean sharer;

    NoteSaveCallback(SharedPeopleFragment fragment, SharedPeopleListEntity.SharerListBean sharer) {
        this.fragment = fragment;
        this.sharer = sharer;
    }

    @Override
    public void onComplete(Object result) {
        handleSaveResult((String) result);
    }

    @Override
    public void onBeginConnect() {
        fragment.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        ToastUtils.showCenterToast(MainApplication.appContext, "备注填写失败！");
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String message) {
        ToastUtils.showCenterToast(MainApplication.appContext, "网络请求失败，请稍候再试");
        fragment.dismissLoadingDialog();
    }

    public void handleSaveResult(String result) {
        super.onComplete(result);
        //重新加载data
        fragment.pageIndex = 1;
        fragment.loadSharers();
        //成功
        if (HudongbaUtils.isNotBlank(sharer.getNoteName())) {
            ToastUtils.showCenterToast(MainApplication.appContext, "修改备注成功");
        } else {
            ToastUtils.showCenterToast(MainApplication.appContext, "添加备注成功");
        }
        fragment.dismissLoadingDialog();
    }
}
