/*
 * Handles the server reply to the request that LuckDrawFragment.deletePromotion sends for one
 * promotion. On success it broadcasts UPDATE_ALL_PARTY, which the fragment's own receiver turns
 * into a reload of page 1, then shows a toast and redraws the adapter. A data error shows a
 * one-button dialog with the server's errorDescribe text, and network errors are only logged.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCallback extends ResultCallbackAdapter {

    final LuckDrawFragment fragment;

    DeleteCallback(LuckDrawFragment luckDrawFragment) {
        this.fragment = luckDrawFragment;
    }

    @Override
    public void onComplete(Object result) {
        onDeleteSuccess((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(LuckDrawFragment.LOG_TAG, "onDataError" + HudongbaUtils.toJson(error));
        // The reply can arrive after the fragment has left its activity. With no activity there is
        // no context for the dialog, so the error is only logged.
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            // The error entity is turned into JSON and parsed back so that optString can read
            // errorDescribe, which gives an empty message when the field is absent instead of
            // throwing.
            JSONObject jsonObject = new JSONObject(HudongbaUtils.toJson(error));
            DialogHelper.showDefineDialog(fragment.getActivity(), "删除提示", jsonObject.optString("errorDescribe"),
                    "", "我知道了", new DeleteConfirmListener4(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetError(String error) {
        LogUtils.log(LuckDrawFragment.LOG_TAG, "onNetError" + error);
    }

    @Override
    public void onBeginConnect() {

    }

    public void onDeleteSuccess(String str) {
        super.onComplete(str);
        LogUtils.log(LuckDrawFragment.LOG_TAG, "onComplete" + str);
        //刷新列表
        MainApplication.appContext.sendBroadcast(new Intent("UPDATE_ALL_PARTY"));
        ToastUtils.showToast(MainApplication.appContext, "删除成功");
        // sendBroadcast is asynchronous, so the list contents change only when the reload it
        // triggers returns. This call just redraws what the adapter holds now.
        fragment.promotionAdapter.notifyDataSetChanged();
    }
}
